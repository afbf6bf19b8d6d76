/*
 * Drives actuators over a serial port through the gnu.io library, with a packet protocol of three
 * 0xFF header bytes, ID, length, instruction or error, parameters and an inverted-sum checksum.
 * connect opens the port and stores the port and its streams in static fields, so every instance
 * shares one link and connect must run before any I/O. Register accessors put an address and data
 * into the shared MightyZap buffers, then call txRxPacket, which drains input, has txPacket build
 * and send the frame, picks the expected reply length and has rxPacket read and check it. The
 * named getters and setters only pass register addresses to those accessors. A second path builds
 * packets step by step with initPacket, pushByte or pushParam, then sends them with txrxPacket.
 */
package SYDAVIO.Mightyzap;

import gnu.io.CommPort;
import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;
import gnu.io.UnsupportedCommOperationException;

import java.io.InputStream;
import java.io.OutputStream;

public class SerialTest {

	/**
	 * CalStroke reads Calibration_Short_Stroke + dir*2, so Short, Long and Center (0, 1, 2) pick
	 * three consecutive two-byte registers; for example, Center gives the base address plus 4.
	 */
	static final int Short = 0, Lowest = Short, Highest = 1, Long = 1;
	static final int Center = 2, Middle = Center;
	static final int Low = 0, High = 1; // Low High 비트 확인.
	static final int dGain = 0, iGain = 1, pGain = 2;
	static final int off = 0, RED = 2, GREEN = 4, BLUE = 8;

	/**
	 * Null until connect succeeds; static, so a second instance's connect replaces the port for
	 * all instances.
	 */
	static SerialPort serialPort = null;

	/** The output stream to write to the port */
	static OutputStream outStream = null;

	/** Input stream from the port */
	static InputStream inStream = null;
	/**
	 * Holds the transmit, parameter and receive buffers, the packet-layout indices and the status
	 * flags; each transaction overwrites them, so read results before starting the next call.
	 */
	static MightyZap MZap = new MightyZap();
	static IR_Protocol_format IR_format = new IR_Protocol_format();
	public static long EndTime;
	public static long startTime;

	/**
	 * Set by rxPacket to mRxBuffer[5] after every receive, including unchecked ones, so it can
	 * hold a byte left from an earlier reply.
	 */
	public int Error;
	/**
	 * Set to 1 by a successful connect and to 0 by close; close does nothing while it is 0.
	 */
	int isConnent = 0;

	/**
	 * Needs a prior successful connect. It also resets the receive timeout to 60 ms, the same
	 * value searchTimeout sets, so call NormalTimeout afterwards to get back to 20 ms.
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
	 * Returns 1 on success, -1 when another owner holds the port, or -2 when the port is not a
	 * serial port, which is then closed. gnu.io throws for an unknown port name or when the open
	 * does not complete within 2000 ms.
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
					// Releases ownership before rethrowing, so a later connect with a supported
					// baud rate can open the port again.
					commPort.close();
					throw e;
				}
				serialPort.enableReceiveTimeout(20);
				// Each connect resets the reply-field indices to the type-1 layout; call
				// setPacketType afterwards for type 2.
				setPacketType(IR_format.IRP_PACKET_TYPE1);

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
		// Only the low 8 bits are sent; for example, 0x1A5 goes out as 0xA5.
		outStream.write(mTxBuffer & 0xFF);
	}

	/**
	 * With start 0, copies Buffer[0..size) and sends size bytes. temp holds only 20 bytes, so a
	 * size above 20 throws ArrayIndexOutOfBoundsException.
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
		// Returns a byte value from 0 to 255, or -1 as the InputStream contract allows.
		return inStream.read();
	}

	/**
	 * Clear serial receive buffer.
	 */
	public void clearBuffer() throws Exception {
		// Discards only bytes already received; bytes still arriving after the loop ends stay
		// queued.
		while (inStream.available() > 0)
		{
			inStream.read();
		}
	}

	/**
	 * Sets where rxPacket looks for the ID, length, instruction and error fields. Type 2 uses 4,
	 * 5, 7 and 8, and any other type uses 3, 4, 5 and 5. Type 1 shares index 5 between instruction
	 * and error.
	 */
	public void setPacketType(int type)
	{
		MZap.mPacketType = type;
		if (MZap.mPacketType == IR_format.IRP_PACKET_TYPE2) {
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

	/**
	 * Bit 0 means the frame length matched, bit 1 means txRxPacket succeeded and bit 7 marks an
	 * rxPacket check failure.
	 */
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
	 * Busy-waits by calling Dummy nTime times, so the delay depends on CPU speed and has no fixed
	 * time unit.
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
		int bCount;
		int bCheckSum;
		int bPacketLength;
		int offsetParamIndex = 0;

		// Frame layout: FF FF FF ID LEN INST params CHK. For 2 parameters, LEN is 4 and the frame
		// is 2+3+4 = 9 bytes: 3 header, ID, LEN, INST, 2 params and the checksum.
		MZap.mTxBuffer[0] = 0xFF;
		MZap.mTxBuffer[1] = 0xFF;
		MZap.mTxBuffer[2] = 0xFF;
		MZap.mTxBuffer[3] = bID;                    // ID
		MZap.mTxBuffer[4] = bParameterLength + 2;   // LEN = (PARAM + 2)
		MZap.mTxBuffer[5] = bInstruction;           // Instruction
		offsetParamIndex = 6;
		bPacketLength     = bParameterLength + 3 + 4;

		// Parameters come from mParamBuffer, so callers must fill it before calling.
		for( bCount = 0; bCount < bParameterLength; bCount++ )
			MZap.mTxBuffer[bCount+offsetParamIndex] = MZap.mParamBuffer[bCount];

		bCheckSum = 0;
		// Sums ID through the last parameter. When the loop ends, bCount equals bPacketLength-1,
		// which is exactly the checksum slot used on the next line.
		for( bCount = 3; bCount < bPacketLength - 1; bCount++ )  // except header, CheckSum
			bCheckSum += MZap.mTxBuffer[bCount];

		// Only the low byte reaches the wire through the byte cast below; for example, a sum of
		// 0x125 gives ~0x125, which is sent as 0xDA.
		MZap.mTxBuffer[bCount] = ~bCheckSum;       // Write CheckSum

	
		byte[] temp = new byte[bPacketLength];
		for( bCount = 0; bCount < bPacketLength; bCount++ )
			temp[bCount] = (byte) MZap.mTxBuffer[bCount];

		// bCount equals bPacketLength here, so the whole frame is written in one call.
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
			// Broadcast-style reads use the first limit and ordinary replies the second; the limit
			// counts polling rounds, not milliseconds.
			ulTimeLimit = IR_format.RX_TIMEOUT_COUNT1;
		} else {
			ulTimeLimit = IR_format.RX_TIMEOUT_COUNT2;
		}
		bTimeout = 0;

		// Polls for each byte in turn; if one byte does not arrive within ulTimeLimit polls,
		// reading stops and bCount holds how many bytes actually came in.
		for( bCount = 0; bCount < bRxLength; bCount++)
		{
			ulCounter = 0;
			while (inStream.available() <= 0)
			{
				nDelay(IR_format.NANO_TIME_DELAY);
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

		// May be less than bRxLength after a timeout; the broadcast lengths 255 and 65535 normally
		// end this way.
		bLength = bCount;
		bChecksum = 0;


		// 254 is the broadcast ID, which gets no checked reply
		if (MZap.mTxBuffer[MZap.mPktIdIndex] != IR_format.IRP_BROADCAST_ID && bLength > 3){
			// This chain only sets bit 7 of the status. The chain below repeats the same checks
			// and is the one that logs, drains the input and returns 0.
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
				// The sum includes the received checksum, so a good packet sums to 0xFF in its low
				// byte: other bytes 0x125 plus checksum 0xDA gives 0x1FF.
				for( bCount = 3; bCount < bLength; bCount++ )
					bChecksum += MZap.mRxBuffer[bCount];

				if (bChecksum != 0xFF)
				{
					MZap.mIRPtxrxStatus |= 1 << 7;
				}
			}

			if ((MZap.mRxBuffer[0] != 0xFF) || (MZap.mRxBuffer[1] != 0xFF) || (MZap.mRxBuffer[2] != 0xFF))
			{
				System.out.println("Wrong Header");
				MZap.mIRPtxrxStatus |= 1 << 7;
				// Draining leftover bytes keeps them from being read as the start of the next
				// reply.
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
			for( bCount = 3; bCount < bLength; bCount++ )
				bChecksum += MZap.mRxBuffer[bCount];

			// Keeps only the low byte, so 0x1FF from a correct packet compares equal to 0xFF.
			bChecksum &=0xFF;
			if (bChecksum != 0xFF)
			{								
				MZap.mIRPtxrxStatus |= 1 << 7;
				clearBuffer();
				return 0;
			}		
		}

		Error = MZap.mRxBuffer[5];
		// Returns the count of bytes received, or 0 when a check failed above; txRxPacket compares
		// this with the length it expected.
		return bLength;
	}


	public int txRxPacket(int bID, int bInst, int bTxParaLen) throws Exception
	{
		int bTryCount;
		int bTxLen=0;
		int bRxLenEx =0;


		// Resets the status and the reply length before each transaction; mBusUsed stays 1 until
		// the exchange ends.
		MZap.mIRPtxrxStatus = 0;
		MZap.mBusUsed= 1;
		MZap.mRxLength  = 0;

		// Runs exactly once, so there is no retry.
		for(bTryCount = 0; bTryCount < 1; bTryCount++)
		{
			// Drops stale input first so the reply is read from its header byte.
			clearBuffer();
			bTxLen = txPacket(bID, bInst, bTxParaLen);

			if( bTxLen == (bTxParaLen + 4 + 3))    // Check bTxLen			
				MZap.mIRPtxrxStatus = 1 << 0;

			// A unicast ping expects the 7-byte status reply. A broadcast ping asks for 255 bytes
			// so that rxPacket uses the longer limit and collects replies until it times out.
			if (bInst == IR_format.CMD_PING) {   // ping
				if (bID == IR_format.IRP_BROADCAST_ID) {  // broadcast ID
					bRxLenEx = 255;									
					MZap.mRxLength  = 255;
				} else {
					bRxLenEx = 7;	
					MZap.mRxLength  = 7;	
				}	
			} 
			else if (bInst == IR_format.CMD_READ)  { // read
				// A read reply is 7 bytes plus the requested count in mParamBuffer[1]; reading 2
				// bytes expects 9.
				bRxLenEx = 7 + MZap.mParamBuffer[1];									
				MZap.mRxLength = bRxLenEx;		
			} 
			else if (bID == IR_format.IRP_BROADCAST_ID)  {
				// For broadcast instructions 130 and 146, rxPacket waits with the long limit; any
				// other broadcast expects no reply.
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
				if (MZap.mPacketType == IR_format.IRP_PACKET_TYPE1) {   //PktVer1
					bRxLenEx = 7;
					MZap.mRxLength = bRxLenEx; 
				} else {                                            //PktVer2
					bRxLenEx = 11;
					MZap.mRxLength = bRxLenEx;             
				}				
			}
			else
				MZap.mRxLength = 0;


			// Gives the device 10 ms to start replying before polling begins.
			Thread.sleep(10);

			if (bRxLenEx > 0)  {
				MZap.mRxLength = rxPacket(bRxLenEx);

			}


		}

		MZap.mBusUsed = 0;

		// Fails when fewer bytes arrived than expected, or rxPacket returned 0, unless the last
		// frame was a broadcast.
		if (MZap.mRxLength != bRxLenEx && MZap.mTxBuffer[MZap.mPktIdIndex] != IR_format.IRP_BROADCAST_ID) {
			return 0;
		}

		// Example: a unicast write with return level 1 expects 0 and gets 0, so it passes; a ping
		// that ends with 0 bytes fails here.
		if (MZap.mRxLength == 0 && MZap.mTxBuffer[MZap.mPktInstIndex] == IR_format.CMD_PING){
			return 0;   // ping without reply
		}

		MZap.mIRPtxrxStatus = 1 << 1;			
		return 1;

	}

	/**
	 * Reads without a delay between polls and checks nothing. It returns bRxLength, not the number
	 * of bytes read, so a timeout cannot be seen in the result.
	 */
	public int fast_rxPacket(int bRxLength) throws Exception
	{
		int bCount = 0;
		int bTimeout;
		long ulCounter;
		long ulTimeLimit;

		ulTimeLimit = IR_format.RX_TIMEOUT_COUNT2;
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
	 * Sizes the reply as a read of mParamBuffer[1] bytes whatever the instruction is, skips the 10
	 * ms pause and the reply checks, and always returns 1.
	 */
	public int fast_txRxPacket(int bID, int bInst, int bTxParaLen) throws Exception
	{
		int bTxLen=0;
		int bRxLenEx =0;


		MZap.mIRPtxrxStatus = 0;
		MZap.mBusUsed= 1;
		MZap.mRxLength  = 0;

		// Same drain as clearBuffer, done inline.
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
		int tempReturn = txRxPacket(bID, IR_format.CMD_PING, 0);
		if(tempReturn >0)
		{
			// A type-1 reply carries the responder's ID at index 3; type 2 builds a value from
			// bytes 9 and 10. 0xFF signals no valid reply.
			if (MZap.mPacketType == IR_format.IRP_PACKET_TYPE1)  
				tempReturn = MZap.mRxBuffer[3];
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
		// The single parameter byte is sent unchanged; its meaning is decided by the device.
		MZap.mParamBuffer[0] = data;
		System.out.println(data);
		txRxPacket(bID, IR_format.CMD_FACTORY_RESET, 1);



	}

	public void Restart( int bID) throws Exception
	{

		txRxPacket(bID, IR_format.CMD_REBOOT, 0);


	}






	public int writeByte(int bID, int bAddress, int bData) throws Exception
	{
		MZap.mParamBuffer[0] = bAddress;
		MZap.mParamBuffer[1] = bData;

		return txRxPacket(bID, IR_format.CMD_WRITE, 2);
	}

	/**
	 * Reads one register byte, which sits at index 6 after FF FF FF ID LEN ERR. On failure it
	 * returns 0xFF and sets mCommStatus to 0; since 0xFF can also be a real value, check
	 * mCommStatus.
	 */
	public int readByte(int bID, int bAddress) throws Exception
	{
		clearBuffer();
		MZap.mParamBuffer[0] = bAddress;
		MZap.mParamBuffer[1] = 1;
		if(txRxPacket(bID, IR_format.CMD_READ, 2) > 0)
		{
			MZap.mCommStatus = 1;
			return MZap.mRxBuffer[6];
		}
		else
		{
			MZap.mCommStatus = 0;
			return 0xff;
		}
	}




	public int writeint(int bID, int bAddress, int value) throws Exception
	{
		clearBuffer();
		MZap.mParamBuffer[0] = bAddress;
		// Sent low byte first; for example, 0x0123 goes out as 0x23, 0x01.
		MZap.mParamBuffer[1] = IR_format.IRP_LOBYTE(value);
		MZap.mParamBuffer[2] = IR_format.IRP_HIBYTE(value);

		return txRxPacket(bID, IR_format.CMD_WRITE, 3);
	}



	/**
	 * Reads two bytes starting at bAddress and combines reply bytes 6 and 7. The failure value
	 * 65535 is also a possible real reading.
	 */
	public int readint(int bID, int bAddress) throws Exception
	{
		clearBuffer();
		MZap.mParamBuffer[0] = bAddress;
		MZap.mParamBuffer[1] = 2;
		int temp = txRxPacket(bID, IR_format.CMD_READ, 2);

		if(temp > 0)
		{
			temp = IR_format.IRP_MAKEint(MZap.mRxBuffer[6],MZap.mRxBuffer[7]);
		}
		else
		{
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

	/**
	 * Sends the packet set up by initPacket, the push methods or the setters, and stores the
	 * result in mCommStatus.
	 */
	public int txrxPacket() throws Exception
	{	
		MZap.mCommStatus = 
				txRxPacket(MZap.mbIDForPacketMaking, MZap.mbInstructionForPacketMaking, MZap.mbLengthForPacketMaking);
		return MZap.mCommStatus;
	}

	/**
	 * Index 0 is the first data byte of a read reply, at the same offset readByte uses.
	 */
	public int getRxPacketParameter(int index) {
		return MZap.mRxBuffer[6 + index];
	}

	/**
	 * Index 4 is the LEN field in the type-1 layout.
	 */
	public int getRxPacketLength() {
		return MZap.mRxBuffer[4];
	}



	public int ModelNumber( int bID) throws Exception
	{
		return readint(bID, IR_format.Model_Number);
	}

	public int Version( int bID) throws Exception
	{
		return readByte(bID, IR_format.Version);
	}

	//////////////////////////////////////////////////////////////////////////////

	// ID NUMBER
	public void ServoID( int bID,  int new_ID) throws Exception
	{
		writeByte(bID, IR_format.Servo_ID, new_ID);
	}

	public int ServoID( int bID) throws Exception
	{
		return readByte(bID, IR_format.Servo_ID);
	}
	// BAUDRATE 
	public void BaudRate( int bID,  int baud_num) throws Exception
	{
		writeByte(bID, IR_format.BaudRate, baud_num);
	}

	public int BaudRate( int bID) throws Exception
	{
		return readByte(bID, IR_format.BaudRate);
	}

	// ReturnDelayTime
	public void returnDelayTime(int bID, int time) throws Exception{

		writeByte(bID, IR_format.Return_Delay, time);

	}
	public int returnDelayTime(int bID) throws Exception{

		return readByte(bID, IR_format.Return_Delay);

	}
	////////////////////////////////////////////////////////////////////

	// Shortstroke, Longstroke Limit 
	public void ShortStrokeLimit(int bID, int position) throws Exception
	{

		writeint(bID,IR_format.Short_Stroke_Limit, position);
	}
	public int ShortStrokeLimit(int bID) throws Exception
	{

		return readint(bID, IR_format.Short_Stroke_Limit);
	}


	public void LongStrokeLimit(int bID, int position) throws Exception
	{

		writeint(bID,IR_format.Long_Stroke_Limit, position);
	}
	public int LongStrokeLimit(int bID) throws Exception
	{

		return readint(bID, IR_format.Long_Stroke_Limit);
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

		writeByte(bID, IR_format.Lowest_Limit_Volt, value);
	}
	public int minVolt(int bID) throws Exception
	{

		return readByte(bID, IR_format.Lowest_Limit_Volt);
	}
	public void maxVolt(int bID, int value) throws Exception
	{

		writeByte(bID, IR_format.Highest_Limit_Volt, value);
	}
	public int maxVolt(int bID) throws Exception
	{

		return readByte(bID, IR_format.Highest_Limit_Volt);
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
		writeByte(bID,IR_format.Feedback_Return_Mode,mode);

	}
	public int returnMode(int bID) throws Exception
	{
		return readByte(bID,IR_format.Feedback_Return_Mode);
	}


	public void alarmLed(int bID, int value) throws Exception
	{
		writeByte(bID,IR_format.Alarm_LED, value);
	}
	public int alarmLed(int bID) throws Exception
	{
		return readByte(bID, IR_format.Alarm_LED);
	}
	public void alarmShutdown(int bID, int option) throws Exception
	{
		writeByte(bID,IR_format.Alarm_Shuntdown, option);
	}
	public int alarmShutdown(int bID) throws Exception
	{
		return readByte(bID, IR_format.Alarm_Shuntdown);
	}


	public void  resolutionFactor(int bID, int value) throws Exception
	{
		writeByte(bID,IR_format.Resolution_Factor, value);
	}	

	public int  resolutionFactor(int bID) throws Exception

	{
		return readByte(bID, IR_format.Resolution_Factor);
	}

	public int CalStroke(int bID, int dir) throws Exception
	{
		// dir is not range-checked; any value just moves the address by 2 per step.
		return readint(bID, IR_format.Calibration_Short_Stroke+dir*2);
	}

	// only the middle stroke calibration is writable
	public void CalStroke(int bID, int dir, int value) throws Exception
	{
		if(dir==Center)
			writeint(bID, IR_format.Calibration_Center_Stroke, value);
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
		writeByte(bID,IR_format.P_Gain, value);
	}	
	public void iGain(int bID, int value) throws Exception
	{
		writeByte(bID,IR_format.I_Gain, value);
	}
	public void dGain(int bID, int value) throws Exception
	{
		writeByte(bID,IR_format.D_Gain, value);
	}	



	public int pGain(int bID) throws Exception
	{
		return readByte(bID, IR_format.P_Gain);
	}	
	public int iGain(int bID) throws Exception
	{
		return readByte(bID, IR_format.I_Gain);
	}
	public int dGain(int bID) throws Exception
	{
		return readByte(bID, IR_format.D_Gain);
	}	




	public void shortStrokePulseWidth(int bID, int value) throws Exception
	{

		writeint(bID,IR_format.Short_Stroke_Pulse_Width, value);
	}
	public int shortStrokePulseWidth(int bID) throws Exception
	{
		return readint(bID, IR_format.Short_Stroke_Pulse_Width);
	}
	public void  longStrokePulseWidth(int bID, int value) throws Exception
	{
		writeint(bID,IR_format.Long_Stroke_Pulse_Width, value);
	}	
	public int longStrokePulseWidth(int bID) throws Exception
	{
		return readint(bID, IR_format.Long_Stroke_Pulse_Width);
	}	
	public void middleStrokePulseWidth(int bID, int value) throws Exception
	{
		writeint(bID,IR_format.Middle_Stroke_Pulse_Width,value);
	}

	public int middleStrokePulseWidth(int bID) throws Exception
	{
		return readint(bID, IR_format.Middle_Stroke_Pulse_Width);
	}



	public void CenterDiffernce(int bID, int value) throws Exception
	{
		writeint(bID,IR_format.Center_Difference, value);
	}	
	public int CenterDiffernce(int bID) throws Exception
	{
		return readint(bID, IR_format.Center_Difference);
	}	

	public void  PunchInitial (int bID, int value) throws Exception
	{
		writeint(bID,IR_format.Puch_Initial_Value, value);
	}
	public int PunchInitial (int bID) throws Exception
	{

		return readint(bID, IR_format.Puch_Initial_Value);
	}


	public void  forceEnable( int bID, int value)throws Exception
	{
		writeByte( bID, IR_format.Force_Enable, value);
	}

	public int  forceEnable( int bID)throws Exception
	{
		return readByte( bID, IR_format.Force_Enable);
	}

	public  void  ledOn (int bID, int value) throws Exception
	{
		writeByte(bID, IR_format.LED, value );
	}
	public int ledOn (int bID) throws Exception
	{

		return readByte(bID, IR_format.LED);
	}


	////////////////////////////////
	public void shortComplianceMargin(int bID,  int value) throws Exception
	{
		writeByte(bID, IR_format.Short_Stoke_Comliance_Margin,value);
	}

	public int shortComplianceMargin(int bID) throws Exception
	{

		return readByte(bID, IR_format.Short_Stoke_Comliance_Margin);
	}

	public void longComplianceMargin(int bID, int value) throws Exception
	{
		writeByte(bID, IR_format.Long_Stoke_Comliance_Margin, value);
	}

	public int longComplianceMargin(int bID) throws Exception
	{
		return readByte(bID, IR_format.Long_Stoke_Comliance_Margin);
	}

	public void goalPosition( int bID,  int value) throws Exception
	{
		writeint(bID, IR_format.Goal_Position, value);  
	}

	public int goalPosition( int bID) throws Exception
	{
		return readint( bID, IR_format.Goal_Position);
	}

	public void movingSpeed( int bID,  int value) throws Exception
	{
		writeint( bID,  IR_format.Moving_Speed, value);    
	}

	public int movingSpeed( int bID) throws Exception
	{
		return readint( bID, IR_format.Moving_Speed);
	}


	public void forceLimit(int bID, int value) throws Exception
	{
		writeint(bID, IR_format.Force_Limit, value);    

	}
	public int forceLimit(int bID) throws Exception
	{
		return readint(bID, IR_format.Force_Limit);
	}




	public int presentPosition( int bID) throws Exception
	{
		return readint(bID, IR_format.Present_Position);
	}

	/**
	 * Uses the fast path, so bytes 6 and 7 are combined without header, length or checksum checks.
	 */
	public int quick_presentPosition( int bID) throws Exception
	{
		MZap.mParamBuffer[0] = IR_format.Present_Position;
		MZap.mParamBuffer[1] = 2;
		int tempReturn = fast_txRxPacket(bID, IR_format.CMD_READ, 2);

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
		return readint( bID,  IR_format.Present_Speed);
	}


	public int presentLoad(int bID) throws Exception
	{
		return readint( bID,  IR_format.Present_Load);

	}


	public int presentVolt( int bID) throws Exception
	{
		return readByte(bID, IR_format.Present_Voltage); 
	}

	public int presentTemperature( int bID) throws Exception
	{
		return readByte( bID, 147);
	}	


	public int receiveData( int bID) throws Exception
	{
		return readByte( bID, IR_format.Received_Data);
	}

	public int Moving(int bID) throws Exception
	{
		return readByte( bID,  IR_format.Moving);
	}

	public void Lock(int bID, int value) throws Exception
	{

		writeByte(bID, IR_format.Lock, value);


	}
	public int Lock(int bID) throws Exception
	{

		return readByte(bID, IR_format.Lock);


	}


	public void Punch(int bID, int value) throws Exception
	{

		writeByte(bID, IR_format.Punch, value);


	}

	public int Punch(int bID) throws Exception
	{

		return readByte(bID, IR_format.Punch);


	}







	/**
	 * A size of 1 writes one byte; any other size writes two bytes, low byte first.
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


	/**
	 * A size of 1 reads one byte; any other size reads two, with the matching failure values 0xFF
	 * and 65535.
	 */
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
	 * Resets the parameter count to 0 so that pushes fill mParamBuffer from index 0.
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
		// The check runs before the store, so pushByte can append up to 256 entries, the last one
		// at index 255.
		if (MZap.mbLengthForPacketMaking > 255)
			return;
		MZap.mParamBuffer[MZap.mbLengthForPacketMaking++] = byte_data;
	}

	public void  pushParam( byte byte_data) throws Exception
	{

		// A Java byte is sign-extended: (byte)0x90 is stored as -112. Only the low 8 bits reach
		// the wire and the checksum, so the packet is unchanged.
		if (MZap.mbLengthForPacketMaking > 255)
			return;
		MZap.mParamBuffer[MZap.mbLengthForPacketMaking++] = byte_data;	    
	}

	/**
	 * Appends the low byte, then the high byte. Started at count 255, it passes the check and
	 * writes indices 255 and 256.
	 */
	public void  pushParam( int value) throws Exception
	{
		if (MZap.mbLengthForPacketMaking > 255)
			return;
		MZap.mParamBuffer[MZap.mbLengthForPacketMaking++] = IR_format.IRP_LOBYTE(value);
		MZap.mParamBuffer[MZap.mbLengthForPacketMaking++] = IR_format.IRP_HIBYTE(value);
	}

}
