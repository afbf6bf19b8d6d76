/*
 * Holds one set of actuator settings as package-private int fields. The constructor gives each
 * field a fixed default, and the values match the comment beside each field, so only classes in
 * the Manager package can read or change them.
 */
package Manager;

public class DataBase
{
    
	int BaudRate;			// 57600
	int ReturnDelay;		// 250
	int ShortStrokeLimit;	// 0
	int LongStrokeLimit;	// 102
	int	LowestLimitVolt;	// 3686
	int	HighestLimitVolt;	// 153
	int	MaxForce;			// 1023
	int	FeedbackReturnmode; // 2
	int AlarmLED;			// 36
	int	AlarmShuntdow;	 	// 36
	int	ResolutionFactor;	// 1
	int	CalibrationShortStroke;//0
	int	CalibrationCenterStroke;//2047
	int	CalibrationLongStroke; //4095

	int	ShortStrokePulseWidth; //900
	int	MiddleStrokePulseWidth;//1500
	int	LongStrokePulseWidth;  //2100
	int	CenterDifference;	   //2047

	int	ShortStokeComlianceMargin;//4
	int	LongStokeComlianceMargin; //4
	int	MovingSpeed;			  //1024
	int	ForceLimit;				  //1024

	// set init value
	DataBase()
	{
		// Hex literals such as 0x99 and 0x03FF below are the same ints as the decimal values noted
		// at their fields.
		BaudRate = 57600;
		ReturnDelay = 250;
		ShortStrokeLimit = 0;
		LongStrokeLimit = 102;
		LowestLimitVolt = 3686;
		HighestLimitVolt = 0x99;//153
		MaxForce = 0x03FF;//1023
		FeedbackReturnmode = 2;
		AlarmLED = 36;
		AlarmShuntdow = 36;
		ResolutionFactor = 1;
		CalibrationShortStroke = 0;
		CalibrationCenterStroke = 2047;
		CalibrationLongStroke = 4095;

		ShortStrokePulseWidth = 900;
		MiddleStrokePulseWidth = 1500;
		LongStrokePulseWidth = 2100;
		CenterDifference = 2047;
   
		ShortStokeComlianceMargin = 4;
		LongStokeComlianceMargin = 4;
		MovingSpeed = 1024;
		ForceLimit = 1024;
	}

}
