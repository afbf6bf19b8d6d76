/*
 * Builds servo command frames in TxBuffer, one int per byte, in one of two layouts chosen by Type.
 * Each public command method runs the same steps, which share TxBuffer_index and so must run in
 * this order: header (start markers and id), instruction placed after a reserved length slot,
 * parameters, then length and checksum. FrameReceived copies incoming parameters into RxBuffer and
 * raises the ErollService flag.
 */
package Manager;

public class FactoryReset
{
	public FactoryReset()
	{

	}


	private int ActuatorID;
	public int Type = 0;

	/**
	 * Both buffers hold 20 elements until a Protocol method replaces them with arrays of these
	 * sizes.
	 */
	final int PROTOCOL_TX_BUF_SIZE = 50;
	final int PROTOCOL_RX_BUF_SIZE = 50;

	public int[] TxBuffer = new int[20];
	public int TxBuffer_index;

	public int[] RxBuffer = new int[20];
	public int RxBuffer_size;


	/**
	 * Only FrameReceived sets this to 1, and nothing here sets it back to 0. The other
	 * ErollService fields keep the instruction, address and size of the last request built, and
	 * the id of the last frame received.
	 */
	public int ErollService = 0; // new packet received
	public int ErollService_PING = 0;
	public int ErollService_Instruction = 0;
	public int ErollService_ID = 0;
	public int ErollService_Addr = 0;
	public int ErollService_Size = 0;
	public int ErollService_ModelNum = 0;

	final int PING = 0xF1;
	final int READ_DATA = 0xF2;
	final int WRITE_DATA = 0xF3;
	final int REG_WRITE = 0xF4;
	final int ACTION = 0xF5;
	final int RESET = 0xF6;
	final int RESTART = 0xF8;
	final int FACTORY_RESET = 0xF9;
	final int SYNC_WRITE = 0x73;
	final int IR_ROBOT = 0;
	final int THIRD_PARTY = 1;

	/**
	 * Leaves TxBuffer_index at 4 for IR_ROBOT, which gets three 0xFF markers, and at 3 for any
	 * other Type, which gets two.
	 */
	void SetProtocolHeader() {
		// Reset TxBuffer Index
		TxBuffer_index = 0;
  
		// Set start info
		TxBuffer[TxBuffer_index++] = 0xFF;
		TxBuffer[TxBuffer_index++] = 0xFF;
  
		if (Type == IR_ROBOT) 
			TxBuffer[TxBuffer_index++] = 0xFF;
  
		// Set servo id
		TxBuffer[TxBuffer_index++] = ActuatorID;
		
	}

	/**
	 * Jumps one slot past the header so the length slot stays free for SetProtocollength_checksum:
	 * index 4 for IR_ROBOT, 3 otherwise.
	 */
	void SetProtocolInstruction(int ins) {
		if (Type == IR_ROBOT) 
			TxBuffer_index = 5;
		else 
			TxBuffer_index = 4;
  
		ErollService_Instruction = ins;
  
		// ErollService_Instruction has already kept the unconverted value; for THIRD_PARTY, 0xF1
		// is sent as 0x01 and 0x73 as 0x83.
		if (Type == THIRD_PARTY) 
			ins = ins ^ 0xf0;
  
		TxBuffer[TxBuffer_index++] = ins;
	}

	void AddProtocolFactor(int para) {
		TxBuffer[TxBuffer_index++] = para;
	}

	/**
	 * Length counts the instruction, the parameters and the checksum still to be added. The
	 * checksum is the low byte of the sum from the id through the last parameter, inverted.
	 * Example, IR_ROBOT ping to id 1: length is 6-4=2; the sum is 1+2+0xF1=244; 244^0xFF=11. The
	 * frame is FF FF FF 01 02 F1 0B, and the index ends at 7.
	 */
	void SetProtocollength_checksum() {
		int checksum = 0;
		int start_i = 0;
  
		if (Type == IR_ROBOT) {
			TxBuffer[4] = TxBuffer_index  - 4;
			start_i = 3;
		} else {
			TxBuffer[3] = TxBuffer_index - 3;
			start_i = 2;
		}
  
		for (int i = start_i; i < TxBuffer_index; i++)
			checksum = checksum + TxBuffer[i];
  
		checksum = checksum & 0xFF;
		checksum = checksum ^ 0xFF;

		TxBuffer[TxBuffer_index++] = checksum;
    
	}


	////////////////////////////////////////////////////////////////////////
	//
	// Get & Set functions for private variables
	//
	////////////////////////////////////////////////////////////////////////

	////////////////////////////////////////////////////////////////////////
	// get ActuatorID
	////////////////////////////////////////////////////////////////////////
	public int getID() {
		return ActuatorID;
	}

	////////////////////////////////////////////////////////////////////////
	// set ActuatorID
	////////////////////////////////////////////////////////////////////////
	public void setID(int id) {
		ActuatorID = id;
	}

	////////////////////////////////////////////////////////////////////////
	// set id, allocate buffers and set protocol type
	////////////////////////////////////////////////////////////////////////
	public void Protocol(int id) {
		// Any frame already built or received is dropped along with the old arrays.
		setID(id) ;
		TxBuffer = new int[PROTOCOL_TX_BUF_SIZE];
		RxBuffer = new int[PROTOCOL_RX_BUF_SIZE];
		Type = IR_ROBOT;
	}

	public void Protocol(int type, int id) {
		setID(id) ;
		TxBuffer = new int[PROTOCOL_TX_BUF_SIZE];
		RxBuffer = new int[PROTOCOL_RX_BUF_SIZE];
		Type = type;
	}



	// frame received from servo: store id and parameters
	public void FrameReceived(int id, int[] para, int size) {
		ErollService_ID = id;
	
		for (int i = 0; i < size; i++) {
			RxBuffer[i] = para[i];
		}
		ErollService = 1;
	}


	// Ping functional call for servo
	public void ping(int id) {
		setID(id);
		SetProtocolHeader();
		SetProtocolInstruction(PING);
		SetProtocollength_checksum();

	}

	public void ping() {
		this.ping(ActuatorID);
	}

	// Read_Data functional call for servo
	public void read_data(int id, int addr, int size) {
		setID(id);
		SetProtocolHeader();
		SetProtocolInstruction(READ_DATA);
		AddProtocolFactor(addr);
		ErollService_Addr = addr;
		AddProtocolFactor(size);
		ErollService_Size = size;
		SetProtocollength_checksum();
	}

	public void read_data(int addr, int size) {
		this.read_data(ActuatorID,addr, size);
	}



	/**
	 * Builds the same frame as read_data(id, 0, 2).
	 */
	public void read_data_model_num(int id) {

		setID(id);
		SetProtocolHeader();
		SetProtocolInstruction(READ_DATA);
		AddProtocolFactor(0) ;
		ErollService_Addr = 0;
		AddProtocolFactor(2);
		ErollService_Size = 2;
		SetProtocollength_checksum();
	}

	// Write_Data functional call for servo - addr에 data를 쓴다.
	public void write_data(int id, int addr,  int[] data, int size ) {

		int i = 0;

		setID(id);
		SetProtocolHeader();
		SetProtocolInstruction(WRITE_DATA);
		AddProtocolFactor(addr);
   
		for (i = 0; i < size ; i++) {  
			AddProtocolFactor(data[i]);
		}

		SetProtocollength_checksum();
	}

	public void write_data(int addr, int[] data, int size ) {
     this.write_data(ActuatorID, addr, data, size);
	}

	// Reg_Write functional call for servo - same as write_data, but execute after action instruction
	public void reg_write(int id,  int addr,  int[] Param, int ParamLength ) {

		setID(id);
		SetProtocolHeader();
		SetProtocolInstruction(REG_WRITE);
		AddProtocolFactor(addr);
   
		for (int i = 0; i < ParamLength; i++) {  
			AddProtocolFactor(Param[i]);
		}

		SetProtocollength_checksum();
	}

	public void reg_write(int addr, int[] Param, int ParamLength) {

		this.reg_write(ActuatorID, addr, Param, ParamLength);

	}

	public void action(int id) {

		setID(id);
		SetProtocolHeader();
		SetProtocolInstruction(ACTION);
		SetProtocollength_checksum(); 
	}

	public void action() {
		this.action(ActuatorID);
	}	

	// Reset_Write functional call for servo
	public void reset_write(int id, int option ) {

		setID(id);
		SetProtocolHeader();
		SetProtocolInstruction(RESET);
		AddProtocolFactor(option);
		SetProtocollength_checksum();

	}

	public void reset_write(int option ) {
		this.reset_write(ActuatorID, option  );
	}

	// Restart functional call for servo
	public void Restart(int id) {
		setID(id);
		SetProtocolHeader();
		SetProtocolInstruction(RESTART);
		SetProtocollength_checksum();

	}

	public void Restart( ) {
		this.Restart(ActuatorID);
	}

	// Factory reset functional call for servo
	public void factory_reset_write(int id, int option) {
		setID(id);
		SetProtocolHeader();
		SetProtocolInstruction(FACTORY_RESET);
		AddProtocolFactor(option);
		SetProtocollength_checksum();

	}

	// Sync write functional call for servo
	public void write_sync(int addr, int len, int[][] data, int num) {
		int i = 0, j = 0;
		// setID keeps 0xfe, which equals IRP_BROADCAST_ID, as ActuatorID, so later calls without
		// an id, such as ping(), also use it.
		setID(0xfe); 
		SetProtocolHeader();
		SetProtocolInstruction(SYNC_WRITE);
		AddProtocolFactor(addr);
		AddProtocolFactor(len);
   
		for (i = 0; i < num; i++) { 
			// j runs from 0 through len, so each of the num rows adds len+1 values, one row after
			// another.
			for (j = 0; j <= len; j++)
			AddProtocolFactor(data[i][j]);
		}

		SetProtocollength_checksum();

	}


	
	
}
