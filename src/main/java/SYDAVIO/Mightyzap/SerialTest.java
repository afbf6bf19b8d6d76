package SYDAVIO.Mightyzap;

import gnu.io.CommPort;
import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;
import gnu.io.UnsupportedCommOperationException;

import java.io.InputStream;
import java.io.OutputStream;

public class SerialTest {

	static final int Short = 0, Lowest = Short, Highest = 1, Long = 1;
	static final int Center = 2, Middle = Center;
	static final int Low = 0, High = 1; // Low High 비트 확인.
	static final int dGain = 0, iGain = 1, pGai = 2;
	static final int off = 0, RED = 2, GREEN = 4, BLUE = 8;

	static SerialPort serialPort = null;

	/** The output stream to write to the port */
	static OutputStream outStream = null;

	/** Input stream from the port */
	static InputStream inStream = null;
	static MightyZap MZap = new MightyZap();
	static IR_Protocol_format IR_format = new IR_Protocol_format();
	public static long EndTime;
	public static long startTime;

	public int Error;
	int isConnent = 0;

	/**
	 * 8 data bits, 1 stop bit, no parity, matching connect(). It also sets the receive timeout to
	 * 60 ms, where connect() uses 20.
	 */
	public void setBaudrate(int baudrate) throws UnsupportedCommOperationException {
		serialPort.setSerialPortParams(baudrate, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
		serialPort.enableReceiveTimeout(60);

	}
	public void searchTimeout() throws UnsupportedCommOperationException {
		serialPort.enableReceiveTimeout(60);

	}
	public void NormalTimeout() throws UnsupportedCommOperationException {
		serialPort.enableReceiveTimeout(20);

	}
	/**
	 * Returns 1 on success, -1 if another owner holds the port, and -2 if the port is not a serial
	 * port. open() waits up to 2000 ms.
	 */
	public int connect(String port, int baudrate) throws Exception {
		CommPortIdentifier portId;
		CommPort commPort;
		portId = CommPortIdentifier.getPortIdentifier(port);
		System.out.println("Connect" + portId.isCurrentlyOwned());

		if (portId.isCurrentlyOwned())
		{
			System.out.println("Error: Port is currently in use");
			return -1;
		}
		else
		{
			commPort = portId.open(this.getClass().getName(),2000);

			if (commPort instanceof SerialPort)
			{
				serialPort = (SerialPort) commPort;
				try {
					serialPort.setSerialPortParams(baudrate,SerialPort.DATABITS_8,SerialPort.STOPBITS_1,SerialPort.PARITY_NONE);
				} catch (UnsupportedCommOperationException e) {
					commPort.close();
					throw e;
				}
				serialPort.enableReceiveTimeout(20);
				setPacketType(1);

				outStream = serialPort.getOutputStream();
				inStream = serialPort.getInputStream();

				isConnent = 1;
				return 1;
			}
			else
			{
				commPort.close();
				return -2;
			}
		}
	}

	public void close() {
		if (isConnent == 1) {
			serialPort.close();	
			isConnent = 0;
		}
	}

	/**
	 * Write a single raw byte to the port.
	 * @param mTxBuffer Single byte to write.
	 */
	public void writeRaw(int mTxBuffer) throws Exception {
		outStream.write(mTxBuffer & 0xFF);
	}

	/**
	 * Bytes are copied from start up to, but not including, size, yet size bytes are written from
	 * start. This only lines up when start is 0, and at most 20 bytes fit.
	 */
	public void write(int[] Buffer, int start, int size) throws Exception {
		int cnt = 0;
		byte[] temp = new byte[20];

		for(cnt = start; cnt < size; cnt++){
			temp[cnt] = (byte) Buffer[cnt];
		}

		outStream.write(temp, start, size);
	}

	/**
	 * Read a single raw byte from the port.
	 */
	public int readRaw() throws Exception {
		int temp = 0;
		temp = inStream.read();	
		
		return temp;
	}

	/**
	 * Clear serial receive buffer.
	 */
	public void clearBuffer() throws Exception {
		while (inStream.available() > 0)
		{
			inStream.read();
		}
	}

	/**
	 * Type 2 uses a longer header, so the ID, LEN, instruction and error offsets shift. Any other
	 * value selects the version-1 offsets, where instruction and error share index 5.
	 */
	public void setPacketType(int type)
	{
		MZap.mPacketType = type;
		if (MZap.mPacketType == 2) {
			MZap.mPktIdIndex      = 4;
			MZap.mPktLengthIndex  = 5;
			MZap.mPktInstIndex    = 7;
			MZap.mPktErrorIndex   = 8;
		} else {
			MZap.mPktIdIndex      = 3;
			MZap.mPktLengthIndex  = 4;
			MZap.mPktInstIndex    = 5;
			MZap.mPktErrorIndex   = 5;
		}
	}
	public int getPacketType(){
		return MZap.mPacketType; 
	}
	public int checkPacketType()
	{
		return 0;
	}		


	public int getTxRxStatus()
	{
		return MZap.mIRPtxrxStatus;
	}

	public int getResult()
	{
		return getTxRxStatus();
	}
	public int getError(int errbit)
	{
		return 0;
	}

	public int Dummy (int tmp){

		return tmp;
	}

	/**
	 * This is a busy-wait that burns CPU in proportion to nTime. Its real duration depends on the
	 * JIT and the machine.
	 */
	public void nDelay(int nTime)
	{		
		int cnt=0;
		for(int i = 0; i < nTime; i++){
			Dummy(cnt);
		}
	}

	/////////////////////////////////////////////////////////
	public int txPacket( int bID, int bInstruction, int bParameterLength) throws Exception
	{
		// Frame layout: bytes 0-2 are 0xFF headers, then ID at 3, LEN at 4, instruction at 5,
		// parameters from 6, and a trailing checksum. With 2 parameters, LEN is 4 and the packet
		// is 2 + 3 + 4 = 9 bytes.
		int bCount;
		int bCheckSum;
		int bPacketLength;
		int offsetParamIndex = 0;

		MZap.mTxBuffer[0] = 0xFF;
		MZap.mTxBuffer[1] = 0xFF;
		MZap.mTxBuffer[2] = 0xFF;
		MZap.mTxBuffer[3] = bID;                    // ID
		MZap.mTxBuffer[4] = bParameterLength + 2;   // LEN = (PARAM + 2)
		MZap.mTxBuffer[5] = bInstruction;           // Instruction
		offsetParamIndex = 6;
		bPacketLength     = bParameterLength + 3 + 4;

		for( bCount = 0; bCount < bParameterLength; bCount++ )
			MZap.mTxBuffer[bCount+offsetParamIndex] = MZap.mParamBuffer[bCount];

		// The checksum covers ID through the last parameter, starting at index 3 after the three
		// header bytes. With ID 1, LEN 4, instruction 243 and params 3, 5, the sum is 256. Only
		// the low 8 bits of its complement reach the wire, because the later cast to byte drops
		// the rest.
		bCheckSum = 0;
		for( bCount = 3; bCount < bPacketLength - 1; bCount++ )  // except header, CheckSum
			bCheckSum += MZap.mTxBuffer[bCount];

		// bCount has stopped at bPacketLength - 1 here, so the complement lands in the last slot
		// of the frame.
		MZap.mTxBuffer[bCount] = ~bCheckSum;       // Write CheckSum

	
		byte[] temp = new byte[bPacketLength];
		for( bCount = 0; bCount < bPacketLength; bCount++ )
			temp[bCount] = (byte) MZap.mTxBuffer[bCount];

		outStream.write(temp, 0, bCount);

		return bPacketLength;
	}

	public int rxPacket(int bRxLength) throws Exception
	{
		int bCount;
		int bChecksum;
		int bTimeout;
		int  bLength;
		long ulCounter;
		long ulTimeLimit;

		// 255 and 65535 request a longer wait (multi-reply reads)
		if (bRxLength == 255 || bRxLength == 65535) {
			ulTimeLimit = 2048000;
		} else {
			ulTimeLimit = 16000;
		}
		bTimeout = 0;

		// Each byte gets its own wait budget. available() is polled with a busy-wait delay in
		// between. Once the limit is passed, reading stops and bCount keeps the number of bytes
		// actually received.
		for( bCount = 0; bCount < bRxLength; bCount++)
		{
			ulCounter = 0;
			while (inStream.available() <= 0)
			{
				nDelay(60000);
				if (ulCounter++ > ulTimeLimit)
				{
					bTimeout = 1;
					System.out.println("Receive Error!!");
					break;
				}	

				nDelay(0);  
			}
			if(bTimeout > 0) {
				break;
			}

			MZap.mRxBuffer[bCount] = readRaw();	
		}

		bLength = bCount;
		bChecksum = 0;


		// 254 is the broadcast ID, which gets no checked reply
		if (MZap.mTxBuffer[MZap.mPktIdIndex] != 254 && bLength > 3){
			if ((MZap.mRxBuffer[0] != 0xFF) || (MZap.mRxBuffer[1] != 0xFF) || (MZap.mRxBuffer[2] != 0xFF))
			{
				MZap.mIRPtxrxStatus |= 1 << 7;
			}
			else if (MZap.mRxBuffer[MZap.mPktIdIndex] != MZap.mTxBuffer[MZap.mPktIdIndex])     // Check ID
			{
				MZap.mIRPtxrxStatus |= 1 << 7;
			}
			else if (MZap.mRxBuffer[MZap.mPktLengthIndex] != bLength- MZap.mPktInstIndex) // Check Length
			{
				MZap.mIRPtxrxStatus |= 1 << 7;
			}
			else
			{
				// This first pass only sets the status bit. The raw sum is compared without
				// masking, so it rarely equals 0xFF. The masked check below decides the return
				// value.
				for( bCount = 3; bCount < bLength; bCount++ )
					bChecksum += MZap.mRxBuffer[bCount];

				if (bChecksum != 0xFF)
				{
					MZap.mIRPtxrxStatus |= 1 << 7;
				}
			}

			// This second pass repeats the checks. A failure here also drains the input so stale
			// bytes do not corrupt the next reply, and it returns 0.
			if ((MZap.mRxBuffer[0] != 0xFF) || (MZap.mRxBuffer[1] != 0xFF) || (MZap.mRxBuffer[2] != 0xFF))
			{
				System.out.println("Wrong Header");
				MZap.mIRPtxrxStatus |= 1 << 7;
				clearBuffer();
				return 0;
			}
			else if ((MZap.mRxBuffer[MZap.mPktIdIndex] != MZap.mTxBuffer[MZap.mPktIdIndex]) )
			{
				System.out.println("[Error:TxID != RxID]");
				MZap.mIRPtxrxStatus |= 1 << 7;
				clearBuffer();
				return 0;
			}
			else if (MZap.mRxBuffer[MZap.mPktLengthIndex] != bLength -  MZap.mPktInstIndex  )
			{	            
				System.out.println("RxLength Error");
				MZap.mIRPtxrxStatus |= 1 << 7;
				clearBuffer();
				return 0;
			}
			bChecksum = 0;
			// ID + LEN + INST/ERR + params + checksum should sum to 0xFF in the low byte, because
			// the checksum is the complement of the other bytes.
			for( bCount = 3; bCount < bLength; bCount++ )
				bChecksum += MZap.mRxBuffer[bCount];

			bChecksum &=0xFF;
			if (bChecksum != 0xFF)
			{								
				MZap.mIRPtxrxStatus |= 1 << 7;
				clearBuffer();
				return 0;
			}		
		}

		// Index 5 is the error byte of a version-1 reply. It is read even when fewer bytes
		// arrived, in which case it holds data left over from an earlier reply.
		Error = MZap.mRxBuffer[5];
		return bLength;
	}


	public int txRxPacket(int bID, int bInst, int bTxParaLen) throws Exception
	{
		int bTryCount;
		int bTxLen=0;
		int bRxLenEx =0;


		// Status bit 0 means the packet was sent with the expected length, and bit 1 means a full
		// round trip. Bit 7 is set by rxPacket on a bad reply.
		MZap.mIRPtxrxStatus = 0;
		MZap.mBusUsed= 1;
		MZap.mRxLength  = 0;

		// Only one attempt is made. The input is drained first so the reply is not mixed with
		// leftover bytes.
		for(bTryCount = 0; bTryCount < 1; bTryCount++)
		{
			clearBuffer();
			bTxLen = txPacket(bID, bInst, bTxParaLen);

			if( bTxLen == (bTxParaLen + 4 + 3))    // Check bTxLen			
				MZap.mIRPtxrxStatus = 1 << 0;

			// Expected reply sizes: a ping to one ID returns 7 bytes. A ping to ID 254 uses the
			// long-wait sentinel 255, because several devices may answer.
			if (bInst == 241) {   // ping
				if (bID == 254) {  // broadcast ID
					bRxLenEx = 255;									
					MZap.mRxLength  = 255;
				} else {
					bRxLenEx = 7;	
					MZap.mRxLength  = 7;	
				}	
			} 
			else if (bInst == 242)  { // read
				// A read reply is 7 bytes of framing plus the requested byte count, which sits in
				// mParamBuffer[1]. Reading 2 bytes gives 9.
				bRxLenEx = 7 + MZap.mParamBuffer[1];									
				MZap.mRxLength = bRxLenEx;		
			} 
			else if (bID == 254)  {
				switch( bInst )
				{		    		
				case 130:
					bRxLenEx = 65535;									
					MZap.mRxLength  = 65535;
					break;
				case 146:   
					bRxLenEx = 65535;	
					MZap.mRxLength  = 65535;
					break;
				default:
					MZap.mRxLength  = 0;
					break;
				}
			}
			else if( MZap.gbIRPStatusReturnLevel > 1)
			{   
				if (MZap.mPacketType == 1) {   //PktVer1
					bRxLenEx = 7;
					MZap.mRxLength = bRxLenEx; 
				} else {                                            //PktVer2
					bRxLenEx = 11;
					MZap.mRxLength = bRxLenEx;             
				}				
			}
			else
				MZap.mRxLength = 0;


			// This gives the device time to answer before polling starts.
			Thread.sleep(10);

			if (bRxLenEx > 0)  {
				MZap.mRxLength = rxPacket(bRxLenEx);

			}


		}

		MZap.mBusUsed = 0;

		// A short or malformed reply returns 0, unless the request went to ID 254.
		if (MZap.mRxLength != bRxLenEx && MZap.mTxBuffer[MZap.mPktIdIndex] != 254) {
			return 0;
		}

		if (MZap.mRxLength == 0 && MZap.mTxBuffer[MZap.mPktInstIndex] == 241){
			return 0;   // ping without reply
		}

		MZap.mIRPtxrxStatus = 1 << 1;			
		return 1;

	}

	/**
	 * The wait loop spins without delay. The requested length is returned even after a timeout, so
	 * callers cannot tell a partial reply from a full one.
	 */
	public int fast_rxPacket(int bRxLength) throws Exception
	{
		int bCount = 0;
		int bTimeout;
		long ulCounter;
		long ulTimeLimit;

		ulTimeLimit = 16000;
		bTimeout = 0;

		for( bCount = 0; bCount < bRxLength; bCount++)
		{
			ulCounter = 0;
			while (inStream.available() <= 0)
			{
				if (ulCounter++ > ulTimeLimit)
				{
					bTimeout = 1;
					break;
				}
			}

			if(bTimeout > 0) {
				break;
			}
			MZap.mRxBuffer[bCount] = inStream.read();			
		}
		return bRxLength;
	}


	/**
	 * This always assumes a read reply and always reports success. It has no header, ID or
	 * checksum validation and relies on fast_rxPacket for the bytes.
	 */
	public int fast_txRxPacket(int bID, int bInst, int bTxParaLen) throws Exception
	{
		int bTxLen=0;
		int bRxLenEx =0;


		MZap.mIRPtxrxStatus = 0;
		MZap.mBusUsed= 1;
		MZap.mRxLength  = 0;

		while (inStream.available() > 0)
		{
			inStream.read();
		}			
		bTxLen = txPacket(bID, bInst, bTxParaLen);

		if( bTxLen == (bTxParaLen + 4 + 3))    // Check bTxLen			
			MZap.mIRPtxrxStatus = 1<< 0;   


		bRxLenEx = 7 + MZap.mParamBuffer[1];									
		MZap.mRxLength = bRxLenEx;			 


		if (bRxLenEx > 0)  {
			MZap.mRxLength = fast_rxPacket(bRxLenEx);
		} 

		MZap.mBusUsed = 0;


		MZap.mIRPtxrxStatus = 1 << 1;			
		return 1;

	}





	public int ping(int bID) throws Exception
	{
		int tempReturn=0;
		tempReturn = txRxPacket(bID, 241, 0);
		if(tempReturn >0)
		{
			// A version-1 ping returns the ID byte of the reply. Any failure is reported as 0xFF.
			if (MZap.mPacketType == 1)  
				tempReturn = (int)MZap.mRxBuffer[3];
			else 
				tempReturn = IR_format.IRP_MAKEint(MZap.mRxBuffer[9], MZap.mRxBuffer[10]);
		}
		else
		{
			tempReturn = 0xFF;
		}

		return tempReturn;
	}
	public void FactoryReset( int bID,  int data) throws Exception
	{
		MZap.mParamBuffer[0] = data;
		System.out.println(data);
		txRxPacket(bID, 246, 1);



	}

	public void Restart( int bID) throws Exception
	{

		txRxPacket(bID, 248, 0);


	}






	public int writeByte(int bID, int bAddress, int bData) throws Exception
	{
		int param_length=0;
		MZap.mParamBuffer[0] = bAddress;
		MZap.mParamBuffer[1] = bData;
		param_length=2; 

		return txRxPacket(bID, 243, param_length);
	}

	/**
	 * A failed read returns 0xff, which is indistinguishable from a register that really holds
	 * 0xff. mCommStatus records which case occurred.
	 */
	public int readByte(int bID, int bAddress) throws Exception
	{int temp=0;;
	clearBuffer();
	MZap.mParamBuffer[0] = bAddress;
	MZap.mParamBuffer[1] = 1;
	temp = txRxPacket(bID, 242, 2);	
	if(temp > 0)
	{

		MZap.mCommStatus = 1;
		// Data in a version-1 read reply starts at index 6, right after the error byte at 5.
		temp = (int)MZap.mRxBuffer[6];
		return temp;
	}
	else
	{
		MZap.mCommStatus = 0;
		return 0xff;
	}

	}




	public int writeint(int bID, int bAddress, int value) throws Exception
	{
		int param_length=0;
		clearBuffer();
		MZap.mParamBuffer[0] = bAddress;
		// 16-bit values are sent low byte first, then high byte, as the read side also assumes.
		MZap.mParamBuffer[1] = IR_format.IRP_LOBYTE(value);
		MZap.mParamBuffer[2] = IR_format.IRP_HIBYTE(value);
		param_length=3;

		return txRxPacket(bID,  243, param_length);
	}



	public int readint(int bID, int bAddress) throws Exception
	{
		int temp=0;
		clearBuffer();
		MZap.mParamBuffer[0] = bAddress;
		MZap.mParamBuffer[1] = 2;
		temp = txRxPacket(bID, 242, 2);

		if(temp > 0)
		{
			temp = IR_format.IRP_MAKEint(MZap.mRxBuffer[6],MZap.mRxBuffer[7]);
		}
		else
		{
			// 65535 marks a failed 16-bit read. It collides with a genuine 0xFFFF register value.
			temp = 65535;
		}
		return temp;
	}



	public void setTxPacketId(int id) {
		MZap.mbIDForPacketMaking = id;
	}

	public void setTxPacketInstruction(int instruction) {
		MZap.mbInstructionForPacketMaking = instruction;
	}

	public void setTxPacketParameter(int index, int value) {
		MZap.mParamBuffer[index] = value;
	}

	public void setTxPacketLength(int length) {
		MZap.mbLengthForPacketMaking = length;
	}

	public int txrxPacket() throws Exception
	{	
		MZap.mCommStatus = 
				(int) txRxPacket(MZap.mbIDForPacketMaking, MZap.mbInstructionForPacketMaking, MZap.mbLengthForPacketMaking);
		return MZap.mCommStatus;
	}

	public int getRxPacketParameter(int index) {
		// The index is relative to the first data byte, so index 0 maps to mRxBuffer[6].
		return MZap.mRxBuffer[6 + index];
	}

	public int getRxPacketLength() {
		return MZap.mRxBuffer[4];
	}



	public int ModelNumber( int bID) throws Exception
	{
		return readint(bID, 0);
	}

	public int Version( int bID) throws Exception
	{
		return readByte(bID, 2);
	}

	//////////////////////////////////////////////////////////////////////////////

	// ID NUMBER
	public void ServoID( int bID,  int new_ID) throws Exception
	{
		writeByte(bID, 3, new_ID);
	}

	public int ServoID( int bID) throws Exception
	{
		return readByte(bID, 3);
	}
	// BAUDRATE 
	public void BaudRate( int bID,  int baud_num) throws Exception
	{
		writeByte(bID, 4, baud_num);
	}

	public int BaudRate( int bID) throws Exception
	{
		return readByte(bID, 4);
	}

	// ReturnDelayTime
	public void returnDelayTime(int bID, int time) throws Exception{

		writeByte(bID, 5, time);

	}
	public int returnDelayTime(int bID) throws Exception{

		return readByte(bID, 5);

	}
	////////////////////////////////////////////////////////////////////

	// Shortstroke, Longstroke Limit 
	public void ShortStrokeLimit(int bID, int position) throws Exception
	{

		writeint(bID,6, position);
	}
	public int ShortStrokeLimit(int bID) throws Exception
	{

		return readint(bID, 6);
	}


	public void LongStrokeLimit(int bID, int position) throws Exception
	{

		writeint(bID,8, position);
	}
	public int LongStrokeLimit(int bID) throws Exception
	{

		return readint(bID, 8);
	}



	public void maxTemperature(int bID,int temp) throws Exception
	{

		writeByte(bID, 11, temp);
	}
	public int maxTemperature(int bID) throws Exception
	{

		return readByte(bID, 11);
	}


	public void minVolt(int bID, int value) throws Exception
	{

		writeByte(bID, 12, value);
	}
	public int minVolt(int bID) throws Exception
	{

		return readByte(bID, 12);
	}
	public void maxVolt(int bID, int value) throws Exception
	{

		writeByte(bID, 13, value);
	}
	public int maxVolt(int bID) throws Exception
	{

		return readByte(bID, 13);
	}



	public void maxForce(int bID, int value) throws Exception
	{

		writeint(bID, 14, value);
	}
	public int maxForce(int bID) throws Exception
	{

		return readint(bID, 14);
	}


	public void returnMode(int bID, int mode) throws Exception
	{
		writeByte(bID,16,mode);

	}
	public int returnMode(int bID) throws Exception
	{
		return readByte(bID,16);
	}


	public void alarmLed(int bID, int value) throws Exception
	{
		writeByte(bID,17, value);
	}
	public int alarmLed(int bID) throws Exception
	{
		return readByte(bID, 17);
	}
	public void alarmShutdown(int bID, int option) throws Exception
	{
		writeByte(bID,18, option);
	}
	public int alarmShutdown(int bID) throws Exception
	{
		return readByte(bID, 18);
	}


	public void  resolutionFactor(int bID, int value) throws Exception
	{
		writeByte(bID,22, value);
	}	

	public int  resolutionFactor(int bID) throws Exception

	{
		return readByte(bID, 22);
	}

	public int CalStroke(int bID, int dir) throws Exception
	{
		// dir picks one of three consecutive 16-bit registers: Short = 0 gives 24, Long = 1 gives
		// 26, and Center = 2 gives 28.
		return readint(bID, 24+dir*2);
	}

	// only the middle stroke calibration is writable
	public void CalStroke(int bID, int dir, int value) throws Exception
	{
		if(dir==2)
			writeint(bID, 28, value);
	}
	///////////////////////////////////

	public void ThirdPartyProgramInterface(int bID, int value) throws Exception
	{
		writeint(bID,30, value);
	}	

	public int ThirdPartyProgramInterface(int bID) throws Exception
	{
		return readint(bID, 30);
	}		

	public void ThirdPartyProgramVersion(int bID, int value) throws Exception
	{
		writeByte(bID,32, value);
	}	

	public int ThirdPartyProgramVersion(int bID) throws Exception
	{
		return readByte(bID, 32);
	}		

	
	public void pGain(int bID, int value) throws Exception
	{
		writeByte(bID,39, value);
	}	
	public void iGain(int bID, int value) throws Exception
	{
		writeByte(bID,38, value);
	}
	public void dGain(int bID, int value) throws Exception
	{
		writeByte(bID,37, value);
	}	



	public int pGain(int bID) throws Exception
	{
		return readByte(bID, 39);
	}	
	public int iGain(int bID) throws Exception
	{
		return readByte(bID, 38);
	}
	public int dGain(int bID) throws Exception
	{
		return readByte(bID, 37);
	}	




	public void shortStrokePulseWidth(int bID, int value) throws Exception
	{

		writeint(bID,40, value);
	}
	public int shortStrokePulseWidth(int bID) throws Exception
	{
		return readint(bID, 40);
	}
	public void  longStrokePulseWidth(int bID, int value) throws Exception
	{
		writeint(bID,42, value);
	}	
	public int longStrokePulseWidth(int bID) throws Exception
	{
		return readint(bID, 42);
	}	
	public void middleStrokePulseWidth(int bID, int value) throws Exception
	{
		writeint(bID,44,value);
	}

	public int middleStrokePulseWidth(int bID) throws Exception
	{
		return readint(bID, 44);
	}



	public void CenterDiffernce(int bID, int value) throws Exception
	{
		writeint(bID,50, value);
	}	
	public int CenterDiffernce(int bID) throws Exception
	{
		return readint(bID, 50);
	}	

	public void  PunchInitial (int bID, int value) throws Exception
	{
		writeint(bID,52, value);
	}
	public int PunchInitial (int bID) throws Exception
	{

		return readint(bID, 52);
	}


	public void  forceEnable( int bID, int value)throws Exception
	{
		writeByte( bID, 128, value);
	}

	public int  forceEnable( int bID)throws Exception
	{
		return readByte( bID, 128);
	}

	public  void  ledOn (int bID, int value) throws Exception
	{
		writeByte(bID, 129, value );
	}
	public int ledOn (int bID) throws Exception
	{

		return readByte(bID, 129);
	}


	////////////////////////////////
	public void shortComplianceMargin(int bID,  int value) throws Exception
	{
		writeByte(bID, 130,value);
	}

	public int shortComplianceMargin(int bID) throws Exception
	{

		return readByte(bID, 130);
	}

	public void longComplianceMargin(int bID, int value) throws Exception
	{
		writeByte(bID, 131, value);
	}

	public int longComplianceMargin(int bID) throws Exception
	{
		return readByte(bID, 131);
	}

	public void goalPosition( int bID,  int value) throws Exception
	{
		writeint(bID, 134, value);  
	}

	public int goalPosition( int bID) throws Exception
	{
		return readint( bID, 134);
	}

	public void movingSpeed( int bID,  int value) throws Exception
	{
		writeint( bID,  136, value);    
	}

	public int movingSpeed( int bID) throws Exception
	{
		return readint( bID, 136);
	}


	public void forceLimit(int bID, int value) throws Exception
	{
		writeint(bID, 138, value);    

	}
	public int forceLimit(int bID) throws Exception
	{
		return readint(bID, 138);
	}




	public int presentPosition( int bID) throws Exception
	{
		return readint(bID, 140);
	}

	public int quick_presentPosition( int bID) throws Exception
	{
		int tempReturn=0;
		MZap.mParamBuffer[0] = 140;
		MZap.mParamBuffer[1] = 2;
		tempReturn = fast_txRxPacket(bID, 242, 2);

		if(tempReturn > 0)
		{
			tempReturn = IR_format.IRP_MAKEint(MZap.mRxBuffer[6],MZap.mRxBuffer[7]);
		}
		else
		{
			tempReturn = 65535;
		}

		return tempReturn;
	}




	public int presentSpeed( int bID) throws Exception
	{
		return readint( bID,  142);
	}


	public int presentLoad(int bID) throws Exception
	{
		return readint( bID,  144);

	}


	public int presentVolt( int bID) throws Exception
	{
		return readByte(bID, 146); 
	}

	public int presentTemperature( int bID) throws Exception
	{
		return readByte( bID, 147);
	}	


	public int receiveData( int bID) throws Exception
	{
		return readByte( bID, 148);
	}

	public int Moving(int bID) throws Exception
	{
		return readByte( bID,  150);
	}

	public void Lock(int bID, int value) throws Exception
	{

		writeByte(bID, 151, value);


	}
	public int Lock(int bID) throws Exception
	{

		return readByte(bID, 151);


	}


	public void Punch(int bID, int value) throws Exception
	{

		writeByte(bID, 152, value);


	}

	public int Punch(int bID) throws Exception
	{

		return readByte(bID, 152);


	}







	/**
	 * Any size other than 1 is handled as a 16-bit access.
	 */
	public void  WriteAddr(int bID, int addr, int size, int value) throws Exception
	{
		if (size == 1)
		{
			writeByte(bID, addr, value);
		} else {
			writeint(bID, addr, value);
		}
	}


	public int  ReadAddr(int bID, int addr, int size) throws Exception
	{
		if (size == 1)
		{
			return readByte(bID,addr );
		}else
		{
			return readint(bID, addr );
		}
	}




	/**
	 * This must be called before pushByte or pushParam, since it resets the parameter count they
	 * append at.
	 */
	public void initPacket( int bID, int bInst) throws Exception
	{
		MZap.mbLengthForPacketMaking = 0;
		MZap.mbIDForPacketMaking = bID;
		MZap.mbInstructionForPacketMaking = bInst;
		MZap.mCommStatus = 0;
	}






	///////////////////////////////////////////////////////
	public void  pushByte( int byte_data) throws Exception
	{
		// The guard allows appends while the count is at most 255. The 16-bit variant writes two
		// bytes, so it can reach index 256.
		if (MZap.mbLengthForPacketMaking > 255)
			return;
		MZap.mParamBuffer[MZap.mbLengthForPacketMaking++] = byte_data;
	}

	public void  pushParam( byte byte_data) throws Exception
	{

		if (MZap.mbLengthForPacketMaking > 255)
			return;
		MZap.mParamBuffer[MZap.mbLengthForPacketMaking++] = byte_data;	    
	}

	/**
	 * This appends low byte then high byte, advancing the length by 2.
	 */
	public void  pushParam( int value) throws Exception
	{
		if (MZap.mbLengthForPacketMaking > 255)
			return;
		MZap.mParamBuffer[MZap.mbLengthForPacketMaking++] = (char)IR_format.IRP_LOBYTE(value);
		MZap.mParamBuffer[MZap.mbLengthForPacketMaking++] = (char)IR_format.IRP_HIBYTE(value);
	}

}
