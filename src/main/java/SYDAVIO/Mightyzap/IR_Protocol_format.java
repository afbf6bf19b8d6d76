package SYDAVIO.Mightyzap;

public class IR_Protocol_format
{


	/**
	 * Used as the target id for every actuator on the bus; ids of single units stay within 0..253.
	 */
	public final int IRP_BROADCAST_ID   = 254;           // 0~253 available
	
	// MightyZap Instructions
	public final int CMD_PING              = 0xF1;
	public final int CMD_READ              = 0xF2;
	public final int CMD_WRITE             = 0xF3;
	public final int CMD_REG_WRITE         = 0xF4;
	public final int CMD_ACTION            = 0xF5;
	public final int CMD_FACTORY_RESET     = 0xF6;
	public final int CMD_REBOOT            = 0xF8;
	public final int CMD_SYSTEM_WRITE      = 0xF9;
	public final int CMD_STATUS            = 0x55;
	
	// MultiValue Instructions
	public final int CMD_SYNC_READ  = 0x82;
	public final int CMD_SYNC_WRITE = 0x73;
	public final int CMD_BULK_READ  = 0x92;
	public final int CMD_BULK_WRITE = 0x93;
	
	
	public final int ERRBIT_VOLTAGE      = 1;           // Supplied voltage is out of the range
	public final int ERRBIT_ANGLE        = 2;           // Goal angle is out of the range
	public final int ERRBIT_OVERHEAT     = 4;           // Internal temperature exceeds the limit
	public final int ERRBIT_RANGE        = 8;           // [Range] bit is out of the range
	public final int ERRBIT_CHECKSUM     = 16;          // Packet's checksum is not correct
	public final int ERRBIT_OVERLOAD     = 32;          // Present load exceedes the limit
	public final int ERRBIT_INSTRUCTION  = 64;          // Incorrect instruction without REG_WRITE
	
	/**
	 * These values reuse bits 1..64 already taken by the ERRBIT_VOLTAGE group, so a status byte
	 * can only be read against one of the two groups.
	 */
	public final int ERRBIT_RESULT_FAIL  = 1;
	public final int ERRBIT_CMD_ERROR    = 2;
	public final int ERRBIT_CRC          = 4;
	public final int ERRBIT_DATA_RANGE   = 8;
	public final int ERRBIT_DATA_LENGTH  = 16;
	public final int ERRBIT_DATA_LIMIT   = 32;
	public final int ERRBIT_ACCESS       = 64;
	
	
	public final int  COMM_TXSUCCESS      = 0;		// tx success
	public final int  COMM_RXSUCCESS      = 1;
	public final int  COMM_TXFAIL         = 2;
	public final int  COMM_RXFAIL         = 3;
	public final int  COMM_TXERROR        = 4;
	public final int  COMM_RXWAITING      = 5;
	public final int  COMM_RXTIMEOUT      = 6;
	public final int  COMM_RXCORRUPT      = 7;
	
	/**
	 * RX_TIMEOUT_COUNT1 and RX_TIMEOUT_COUNT2 are counts, not times; their unit is not set by this
	 * class.
	 */
	public final int  RX_TIMEOUT_COUNT2   = 16000;
	public final int  NANO_TIME_DELAY     = 60000; //Spin time delay
	public final int  RX_TIMEOUT_COUNT1   = 2048000;
		
	/* MightyZap Smart Control EEPROM area */
	final int Model_Number                = 0x00;
	final int Version                     = 0x02;
	final int Servo_ID                    = 0x03;
	final int BaudRate                    = 0x04;  // 4
	final int Return_Delay                = 0x05;  // 5
	final int Short_Stroke_Limit          = 0x06;  // 6
	/**
	 * Two-byte fields span two addresses, so the next field starts two higher (0x06 then 0x08).
	 */
	final int Long_Stroke_Limit           = 0x08;  // 8
	final int Lowest_Limit_Volt           = 0x0C;  // 12
	final int Highest_Limit_Volt          = 0x0D;  // 13
	final int Max_Force                   = 0x0F;  // 15
	final int Feedback_Return_Mode        = 0x10;  // 16
	final int Alarm_LED                   = 0x11;  // 17
	final int Alarm_Shuntdown             = 0x12;  // 18
	final int Resolution_Factor           = 0x16;  // 22
	final int Calibration_Short_Stroke    = 0x18;  // 24
	final int Calibration_Long_Stroke     = 0x1A;  // 26
	final int Calibration_Center_Stroke   = 0x1C;  // 28
	final int D_Gain                      = 0x25;  // 37
	final int I_Gain                      = 0x26;  // 38
	final int P_Gain                      = 0x27;  // 39
	final int Short_Stroke_Pulse_Width    = 0x28;  // 40 
	final int Long_Stroke_Pulse_Width     = 0x2A;  // 42
	final int Middle_Stroke_Pulse_Width   = 0x2C;  // 44
	final int Center_Difference           = 0x32;  // 50
	final int Puch_Initial_Value          = 0x34;  // 52
	
	
	/* MightyZap Smart Control Ram area */
	
	
	final int Force_Enable                = 0x80;
	final int LED                         = 0x81;
	final int Short_Stoke_Comliance_Margin = 0x82;
	final int Long_Stoke_Comliance_Margin = 0x83;
	/**
	 * RAM fields from here on are two bytes wide, which is why addresses step by two up to Moving.
	 */
	final int Goal_Position               = 0x86;
	final int Moving_Speed                = 0x88;
	final int Force_Limit                 = 0x8A;
	final int Present_Position            = 0x8C;
	final int Present_Speed               = 0x8E;
	final int Present_Load                = 0x90;
	final int Present_Voltage             = 0x92;
	final int Received_Data               = 0x94;
	final int Moving                      = 0x96;
	final int Lock                        = 0x97;
	final int Punch                       = 0x98;
	
	public final int IRP_PACKET_TYPE1 = 0x01;
	public final int IRP_PACKET_TYPE2 = 0x02;
	
	
	int IRP_MAKEint(int a, int b)
	{
		// Masks a and b to 0..255 and puts b in the high byte, so IRP_MAKEint(0x34, 0x12) gives
		// 0x1234.
		return (0xff & a) | (0xff & b) << 8;
	}

	int IRP_MAKEDint(int a, int b)
	{
		// Masks a and b to 0..65535 and puts b in the high half, so IRP_MAKEDint(0x8000, 0x1234)
		// gives 0x12348000.
		return (0xffff & a) | (0xffff & b) << 16;
	}

	int IRP_LOint(int a)
	{
		return 0xffff & a;
	}
	
	int IRP_HIint(int a)
	{
		// The shift keeps the sign, but the mask still leaves 0..65535, so IRP_HIint(0x12345678)
		// gives 0x1234.
		return 0xffff & (a >> 16);
	}

	int IRP_LOBYTE(int a)
	{
		// The mask keeps the low byte: IRP_LOBYTE(0x1234) gives 0x34.
		return 0xff & a;
	}

	int IRP_HIBYTE(int a)
	{
		// Bits 8 to 15: IRP_HIBYTE(0x1234) gives 0x12; bits above 15 are dropped.
		return 0xff & (a >> 8);
	}
	
	
}
