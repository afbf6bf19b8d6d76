package Manager;

public class MightyZap_Parameter {

	/**
	 * These four hold the positions of the fields inside each parameter array, e.g.
	 * GoalPosition[Addr] is 134 and GoalPosition[Size] is 2.
	 */
	int index = 0;
	int Addr  = 1;
	int Size = 2;
	int DataCnt = 3;
	int newData = 0; 
	/**
	 * Holds 47 while the tables below run from index 0 to 47, i.e. 48 entries, so a loop bounded
	 * by this value stops before Monitoring.
	 */
	int DataMapCnt = 47;
	// each entry: {index, address, size, data count}
	final int[] ModelNumber={0,0,2,0};
	final int[] Version={1,2,1,0};
	final int[] ServoID={2,3,1,0};
	final int[] BaudRate ={3,4,1,0} ;
	final int[] ReturnDelay={4,5,1,0} ;
	final int[] ShortStrokeLimit={5,6,2,0};
	final int[] LongStrokeLimit={6,8,2,0};
	final int[] LowestLimitVolt={7,12,1,0};
	final int[] HighestLimitVolt={8,13,1,0};
	final int[] MaxForce={9,14,2,0};
	final int[] FeedbackReturnmode={10,16,1,0};
	final int[] AlarmLED={11,17,1,0};
	final int[] AlarmShuntdown={12,18,2,0};
	final int[] ResolutionFactor={13,22,1,0};
	final int[] CalibrationShortStroke={14,24,2,0};
	final int[] CalibrationLongStroke={15,26,2,0} ;
	final int[] CalibrationCenterStroke={16,28,2,0} ;
	final int[] D_Gain={17,37,1,0} ;
	final int[] I_Gain={18,38,1,0};
	final int[] P_Gain={19,39,1,0};
	final int[] ShortStrokePulseWidth={20,40,2,0} ;
	final int[] LongStrokePulseWidth={21,42,2,0};
	final int[] MiddleStrokePulseWidth={22,44,2,0};
	final int[] CenterDifference={23,50,2,0};
	final int[] PuchInitialValue={24,52,2,0};
	final int[] ForceEnable={25,128,1,0};
	final int[] LED={26,129,1,0};
	final int[] ShortStokeComlianceMargin={27,130,1,0};
	final int[] LongStokeComlianceMargin={28,131,1,0};
	/**
	 * Addresses from 128 upward continue after the block that ends at 52; a 2-byte entry covers
	 * its address and the next, e.g. 134 and 135.
	 */
	final int[] GoalPosition={29,134,2,0};
	final int[] MovingSpeed={30,136,2,0};
	final int[] ForceLimit={31,138,2,0};
	final int[] PresentPosition={32,140,2,0};
	final int[] PresentSpeed={33,142,2,0};
	final int[] PresentLoad={34,144,2,0};
	final int[] PresentVoltage={35,146,1,0};
	final int[] PresentTemperature={36,148,1,0};
	final int[] Moving={37,150,1,0};
	final int[] Lock={38,151,1,0};
	final int[] Punch={39,152,2,0};
	/**
	 * Entries from here on carry address 0, which is also ModelNumber's address, so the address
	 * alone does not tell them apart from a real register.
	 */
	final int[] Action_Position1={40,0,1,0};
	final int[] Action_Position2={41,0,1,0};
	final int[] Action_Interval={42,0,1,0};
	final int[] Action_Repeat={43,0,1,0};
	final int[] PerformaceStart={44,0,1,0};
	final int[] PerformaceStop={45,0,1,0};
	final int[] ActionSTART={46,0,1,0};
	final int[] Monitoring={47,0,1,0};
	/**
	 * Sized 50 by 10, which covers the 48 parameter indexes 0 to 47 with room to spare; nothing in
	 * this class fills it.
	 */
	int[][] buf = new int[50][10];
	// {address, size} per parameter
	int[][] DataMap={{ModelNumber[1],ModelNumber[2]},{Version[1],Version[2]},{ServoID[1],ServoID[2]}
			,{BaudRate[1],BaudRate[2]},{ReturnDelay[1],ReturnDelay[2]}
			,{ShortStrokeLimit[1],ShortStrokeLimit[2]},{LongStrokeLimit[1],LongStrokeLimit[2]}
			,{LowestLimitVolt[1],LowestLimitVolt[2]},{HighestLimitVolt[1],HighestLimitVolt[2]}
			,{MaxForce[1],MaxForce[2]},{FeedbackReturnmode[1],FeedbackReturnmode[2]},{AlarmLED[1],AlarmLED[2]}
			,{AlarmShuntdown[1],AlarmShuntdown[2]},{ResolutionFactor[1],ResolutionFactor[2]}
			,{CalibrationShortStroke[1],CalibrationShortStroke[2]}
			,{CalibrationLongStroke[1],CalibrationLongStroke[2]}
			,{CalibrationCenterStroke[1],CalibrationCenterStroke[2]},{D_Gain[1],D_Gain[2]}
			,{I_Gain[1],I_Gain[2]},{P_Gain[1],P_Gain[2]},{ShortStrokePulseWidth[1],ShortStrokePulseWidth[2]}
			,{LongStrokePulseWidth[1],LongStrokePulseWidth[2]}
			,{MiddleStrokePulseWidth[1],MiddleStrokePulseWidth[2]},{CenterDifference[1],CenterDifference[2]}
			,{PuchInitialValue[1],PuchInitialValue[2]},{ForceEnable[1],ForceEnable[2]},{LED[1],LED[2]}
			,{ShortStokeComlianceMargin[1],ShortStokeComlianceMargin[2]}
			,{LongStokeComlianceMargin[1],LongStokeComlianceMargin[2]},{GoalPosition[1],GoalPosition[2]}
			,{MovingSpeed[1],MovingSpeed[2]},{ForceLimit[1],ForceLimit[2]}
			,{PresentPosition[1],PresentPosition[2]},{PresentSpeed[1],PresentSpeed[2]}
			,{PresentLoad[1],PresentLoad[2]},{PresentVoltage[1],PresentVoltage[2]}
			,{PresentTemperature[1],PresentTemperature[2]},{Moving[1],Moving[2]},{Lock[1],Lock[2]}
			,{Punch[1],Punch[2]},{Action_Position1[1],Action_Position1[2]}
			,{Action_Position2[1],Action_Position2[2]},{Action_Interval[1],Action_Interval[2]}
			,{Action_Interval[1],Action_Interval[2]},{PerformaceStart[1],PerformaceStart[2]}
			,{PerformaceStop[1],PerformaceStop[2]},{ActionSTART[1],ActionSTART[2]}
			,{Monitoring[1],Monitoring[2]} } ;
	public MightyZap_Parameter() {
		
	}
		
	/**
	 * Clears only the data count field of every parameter; index, address and size stay as
	 * declared, and DataMap is untouched because it copied its numbers when built.
	 */
	public void reset() {
		ModelNumber[3]=0;
		Version[3]=0;
		ServoID[3]=0;
		BaudRate[3]=0;
		ReturnDelay[3]=0;
		ShortStrokeLimit[3]=0;
		LongStrokeLimit[3]=0;
		LowestLimitVolt[3]=0;
		HighestLimitVolt[3]=0;
		MaxForce[3]=0;
		FeedbackReturnmode[3]=0;
		AlarmLED[3]=0;
		AlarmShuntdown[3]=0;
		ResolutionFactor[3]=0;
		CalibrationShortStroke[3]=0;
		CalibrationLongStroke[3]=0;
		CalibrationCenterStroke[3]=0;
		D_Gain[3]=0;
		I_Gain[3]=0;
		P_Gain[3]=0;
		ShortStrokePulseWidth[3]=0;
		LongStrokePulseWidth[3]=0;
		MiddleStrokePulseWidth[3]=0;
		CenterDifference[3]=0;
		PuchInitialValue[3]=0;
		ForceEnable[3]=0;
		LED[3]=0;
		ShortStokeComlianceMargin[3]=0;
		LongStokeComlianceMargin[3]=0;
		GoalPosition[3]=0;
		MovingSpeed[3]=0;
		ForceLimit[3]=0;
		PresentPosition[3]=0;
		PresentSpeed[3]=0;
		PresentLoad[3]=0;
		PresentVoltage[3]=0;
		PresentTemperature[3]=0;
		Moving[3]=0;
		Lock[3]=0;
		Punch[3]=0;
		Action_Position1[3]=0;
		Action_Position2[3]=0;
		Action_Interval[3]=0;
		Action_Repeat[3]=0;
		PerformaceStart[3]=0;
		PerformaceStop[3]=0;
		ActionSTART[3]=0;
		Monitoring[3]=0;
	}
}
