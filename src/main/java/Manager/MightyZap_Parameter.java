/*
 * Describes a device parameter table: each named entry is a four-int array of index, address, size
 * and a data count, and DataMap copies each entry's address and size into a two-column lookup.
 * Every value is set by field initializers, so a new instance holds the full table before its
 * empty constructor runs. reset() later clears only the data-count column and leaves index,
 * address and size as they were. For example, GoalPosition is {29,134,2,0}, so its DataMap row is
 * {134,2}.
 */
package Manager;

public class MightyZap_Parameter {

	/**
	 * These four ints are column positions inside every entry array: 0 for index, 1 for address, 2
	 * for size and 3 for data count. They must be declared above the entries and DataMap, because
	 * field initializers run in textual order and DataMap reads Addr and Size.
	 */
	int index = 0;
	int Addr  = 1;
	int Size = 2;
	int DataCnt = 3;
	int newData = 0; 
	/**
	 * 47 equals the index of the last entry, Monitoring, so it is the highest index in the table
	 * rather than the number of entries, which is 48 (0 through 47).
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
	 * The entries from here to Monitoring all carry address 0, the same address as ModelNumber,
	 * and size 1.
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
	 * A 50-by-10 int table that starts as all zeros; its 50 rows are enough for every entry index
	 * from 0 to 47.
	 */
	int[][] buf = new int[50][10];
	// {address, size} per parameter
	int[][] DataMap={{ModelNumber[Addr],ModelNumber[Size]},{Version[Addr],Version[Size]},{ServoID[Addr],ServoID[Size]}
			,{BaudRate[Addr],BaudRate[Size]},{ReturnDelay[Addr],ReturnDelay[Size]}
			,{ShortStrokeLimit[Addr],ShortStrokeLimit[Size]},{LongStrokeLimit[Addr],LongStrokeLimit[Size]}
			,{LowestLimitVolt[Addr],LowestLimitVolt[Size]},{HighestLimitVolt[Addr],HighestLimitVolt[Size]}
			,{MaxForce[Addr],MaxForce[Size]},{FeedbackReturnmode[Addr],FeedbackReturnmode[Size]},{AlarmLED[Addr],AlarmLED[Size]}
			,{AlarmShuntdown[Addr],AlarmShuntdown[Size]},{ResolutionFactor[Addr],ResolutionFactor[Size]}
			,{CalibrationShortStroke[Addr],CalibrationShortStroke[Size]}
			,{CalibrationLongStroke[Addr],CalibrationLongStroke[Size]}
			,{CalibrationCenterStroke[Addr],CalibrationCenterStroke[Size]},{D_Gain[Addr],D_Gain[Size]}
			,{I_Gain[Addr],I_Gain[Size]},{P_Gain[Addr],P_Gain[Size]},{ShortStrokePulseWidth[Addr],ShortStrokePulseWidth[Size]}
			,{LongStrokePulseWidth[Addr],LongStrokePulseWidth[Size]}
			,{MiddleStrokePulseWidth[Addr],MiddleStrokePulseWidth[Size]},{CenterDifference[Addr],CenterDifference[Size]}
			,{PuchInitialValue[Addr],PuchInitialValue[Size]},{ForceEnable[Addr],ForceEnable[Size]},{LED[Addr],LED[Size]}
			,{ShortStokeComlianceMargin[Addr],ShortStokeComlianceMargin[Size]}
			,{LongStokeComlianceMargin[Addr],LongStokeComlianceMargin[Size]},{GoalPosition[Addr],GoalPosition[Size]}
			,{MovingSpeed[Addr],MovingSpeed[Size]},{ForceLimit[Addr],ForceLimit[Size]}
			,{PresentPosition[Addr],PresentPosition[Size]},{PresentSpeed[Addr],PresentSpeed[Size]}
			,{PresentLoad[Addr],PresentLoad[Size]},{PresentVoltage[Addr],PresentVoltage[Size]}
			,{PresentTemperature[Addr],PresentTemperature[Size]},{Moving[Addr],Moving[Size]},{Lock[Addr],Lock[Size]}
			,{Punch[Addr],Punch[Size]},{Action_Position1[Addr],Action_Position1[Size]}
			,{Action_Position2[Addr],Action_Position2[Size]},{Action_Interval[Addr],Action_Interval[Size]}
			,{Action_Interval[Addr],Action_Interval[Size]},{PerformaceStart[Addr],PerformaceStart[Size]}
			,{PerformaceStop[Addr],PerformaceStop[Size]},{ActionSTART[Addr],ActionSTART[Size]}
			,{Monitoring[Addr],Monitoring[Size]} } ;
	/**
	 * Nothing is done here because the whole table is already built by the field initializers.
	 */
	public MightyZap_Parameter() {
		
	}
		
	/**
	 * Sets slot DataCnt to zero in each of the 48 entries. DataMap holds copied ints taken at
	 * construction and no data counts, so it is not affected by this call.
	 */
	public void reset() {
		ModelNumber[DataCnt]=0;
		Version[DataCnt]=0;
		ServoID[DataCnt]=0;
		BaudRate[DataCnt]=0;
		ReturnDelay[DataCnt]=0;
		ShortStrokeLimit[DataCnt]=0;
		LongStrokeLimit[DataCnt]=0;
		LowestLimitVolt[DataCnt]=0;
		HighestLimitVolt[DataCnt]=0;
		MaxForce[DataCnt]=0;
		FeedbackReturnmode[DataCnt]=0;
		AlarmLED[DataCnt]=0;
		AlarmShuntdown[DataCnt]=0;
		ResolutionFactor[DataCnt]=0;
		CalibrationShortStroke[DataCnt]=0;
		CalibrationLongStroke[DataCnt]=0;
		CalibrationCenterStroke[DataCnt]=0;
		D_Gain[DataCnt]=0;
		I_Gain[DataCnt]=0;
		P_Gain[DataCnt]=0;
		ShortStrokePulseWidth[DataCnt]=0;
		LongStrokePulseWidth[DataCnt]=0;
		MiddleStrokePulseWidth[DataCnt]=0;
		CenterDifference[DataCnt]=0;
		PuchInitialValue[DataCnt]=0;
		ForceEnable[DataCnt]=0;
		LED[DataCnt]=0;
		ShortStokeComlianceMargin[DataCnt]=0;
		LongStokeComlianceMargin[DataCnt]=0;
		GoalPosition[DataCnt]=0;
		MovingSpeed[DataCnt]=0;
		ForceLimit[DataCnt]=0;
		PresentPosition[DataCnt]=0;
		PresentSpeed[DataCnt]=0;
		PresentLoad[DataCnt]=0;
		PresentVoltage[DataCnt]=0;
		PresentTemperature[DataCnt]=0;
		Moving[DataCnt]=0;
		Lock[DataCnt]=0;
		Punch[DataCnt]=0;
		Action_Position1[DataCnt]=0;
		Action_Position2[DataCnt]=0;
		Action_Interval[DataCnt]=0;
		Action_Repeat[DataCnt]=0;
		PerformaceStart[DataCnt]=0;
		PerformaceStop[DataCnt]=0;
		ActionSTART[DataCnt]=0;
		Monitoring[DataCnt]=0;
	}
}
