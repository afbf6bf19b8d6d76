package Manager;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;

import org.controlsfx.control.ToggleSwitch;

public class MainScreenController implements Initializable {

	/**
	 * Selects the tooltip text set: only the exact value "Kor" picks the Korean strings, and any
	 * other value, including null-safe mismatches like "kor" or "KOR", falls through to the
	 * English branch.
	 */
	String Language = "Kor";
		
	/**
	 * The field names must match the fx:id values in the FXML file; renaming one here without the
	 * FXML leaves it null at runtime.
	 */
	@FXML
	private ToggleSwitch Tgl_LockData, Tgl_ForceON, Tgl_IDRemind, Tgl_BaudRemind;
	
	@FXML
	private Label Q_Information, Q_Parameter, Q_Motion, Q_Error, Q_Performance, Q_Monitor;
		
	@FXML
	private ComboBox<String> Combo_ServoBaudrate, Combo_LED;

	@FXML
	private TextField TextField_ServoID, TextField_ReturnDelay, TextField_ShortStroke, TextField_LongStroke, TextField_ShortMargin, TextField_LongMargin;
	
	@FXML
    private TextField TextField_ActPos1, TextField_ActPos2, TextField_ActInterval, TextField_ForceLimit, TextField_MovingSpeed, TextField_GoalPosition, TextField_ActLoop, TextField_MaximumForce;
	
	@FXML
	private RadioButton PresentLoad, PresentVolt, PresentTemperature, PresentPosition, PresentCurrent;
	
	/**
	 * LEDAlarm_Overlaod is spelled as it stands because it must match its fx:id; correcting the
	 * spelling here alone would break injection.
	 */
	@FXML
	private CheckBox LEDAlarmSet_Ins, LEDAlarm_Overlaod, LEDAlarm_Checksum, LEDAlarm_DataRange, LEDAlarm_Overheating, LEDAlarm_Stroke, LEDAlarm_Volt;
	
	@FXML
	private CheckBox ShutDNAlarm_Ins, ShutDNAlarm_Overload, ShutDNAlarm_Checksum, ShutDNAlarm_DataRange, ShutDNAlarm_Overheating, ShutDNAlarm_Stroke, ShutDNAlarm_Volt;
		
	
	
	/**
	 * Builds one Tooltip per control, fills its text in the chosen language, sets a 15px font and
	 * attaches it; each control gets its own Tooltip instance, since a Tooltip is tied to the node
	 * it is installed on.
	 */
	void TooltipSetting(){
		
		// These default Tooltips are replaced in both branches below, so they only give every
		// variable a non-null value before the language check.
		Tooltip tooltip_Lock = new Tooltip();
		Tooltip tooltip_BaudRate = new Tooltip();
		Tooltip tooltip_Servo_ID = new Tooltip();
		Tooltip tooltip_ReturnDelay = new Tooltip();
		Tooltip tooltip_ShortStrokeLimit = new Tooltip();
		Tooltip tooltip_LongStrokeLimit = new Tooltip();
		Tooltip tooltip_ShortMargin = new Tooltip();
		Tooltip tooltip_LongMargin = new Tooltip();
		Tooltip tooltip_LED = new Tooltip();
		Tooltip tooltip_GoalPosition = new Tooltip();
		Tooltip tooltip_MovingSpeed = new Tooltip();
		Tooltip tooltip_ForceLimit = new Tooltip();
		Tooltip tooltip_Position1 = new Tooltip();
		Tooltip tooltip_Position2 = new Tooltip();
		Tooltip tooltip_Interval = new Tooltip();
		Tooltip tooltip_Repeat = new Tooltip();
		Tooltip tooltip_ForceOff = new Tooltip();
		Tooltip tooltip_MaximumForce = new Tooltip();
		
		Tooltip tooltip_LEDAlarm_Ins = new Tooltip();
		Tooltip tooltip_LEDAlarm_Overload = new Tooltip();
		Tooltip tooltip_LEDAlarm_CheckSum = new Tooltip();
		Tooltip tooltip_LEDAlarm_DataRange = new Tooltip();
		Tooltip tooltip_LEDAlarm_Overheat = new Tooltip();
		Tooltip tooltip_LEDAlarm_StrokeLimit = new Tooltip();
		
		Tooltip tooltip_SDAlarm_Ins = new Tooltip();
		Tooltip tooltip_SDAlarm_Overload = new Tooltip();
		Tooltip tooltip_SDAlarm_CheckSum = new Tooltip();
		Tooltip tooltip_SDAlarm_DataRange = new Tooltip();
		Tooltip tooltip_SDAlarm_Overheat = new Tooltip();
		Tooltip tooltip_SDAlarm_StrokeLimit = new Tooltip();
		Tooltip tooltip_SDAlarm_Volt = new Tooltip();
		Tooltip tooltip_IDRemind = new Tooltip();
		Tooltip tooltip_LEDAlarm_Volt = new Tooltip();
		Tooltip tooltip_BaudRemind = new Tooltip();
		
		Tooltip tooltip_PresentLoad = new Tooltip();
		Tooltip tooltip_Volt = new Tooltip();
		Tooltip tooltip_Temp = new Tooltip();
		Tooltip tooltip_Position = new Tooltip();
		Tooltip tooltip_Current = new Tooltip();
		Tooltip tooltip_Infor = new Tooltip();
		Tooltip tooltip_Param = new Tooltip();
		Tooltip tooltip_Motion = new Tooltip();
		Tooltip tooltip_Error = new Tooltip();
		Tooltip tooltip_Performance = new Tooltip();
		Tooltip tooltip_Monitor = new Tooltip();
		
		
		// Called before any tooltip is attached so the changed show delay applies to all tooltips
		// built here; its effect depends on that helper's own code.
		hackTooltipStartTiming();
		
		// equals is called on Language, so a null Language would throw here; keep the field
		// initialised.
		if (Language.equals("Kor")){
			tooltip_Lock = new Tooltip("Non volatile Memeory 잠금");
			tooltip_BaudRate = new Tooltip("Servo Motor의 통신 속도\n - default : 57600 ");
			// The ranges quoted here (IDs 0 to 243, broadcast 254) are user-facing text only;
			// nothing in this method enforces them on TextField_ServoID.
			tooltip_Servo_ID = new Tooltip("Servo ID\n - ID : 0 ~ 243\n - Broadcast ID : 254\n - 여러 개의 마이티잽이 동시에 Packet 을 전송하면 Packet 충돌이 일어나서 통신에 문제를 일으킵니다.\n   그러므로 ID 가 같은 마이티잽이 존재하지 않도록 ID 설정을 해야 합니다.");
			tooltip_ReturnDelay = new Tooltip("Servo Motor의 통신 응답 지연시간[단위 : us, Range : 0 ~ 255]\n");
			tooltip_ShortStrokeLimit = new Tooltip("수축방향 한계 위치 값\n - 서보모터의 한계 위치값으로 GoalPosition의 최소 값이됩니다");
			tooltip_LongStrokeLimit = new Tooltip("확장방향 한계 위치 값\n - 서보모터의 한계 위치값으로 GoalPosition의 최대 값이됩니다");
			tooltip_ShortMargin = new Tooltip("수축방향 Compliance Margin[Range : 0 ~ 255]\n - 목표위치와 현재위치와의 허용 오차\n - 값이 작을수록 정밀도가 좋아집니다.\n - 값이 작으면 jitter가 반대로 값이 크면 Deadband가 발생할수 있습니다.\n - default 값이 이상적이나, 필요에 따라 수정하여 사용하시면 됩니다.");
			tooltip_LongMargin = new Tooltip("확장방향 Compliance Margin[Range : 0 ~ 255]\n - 목표위치와 현재위치와의 허용 오차\n - 값이 작을수록 정밀도가 좋아집니다.\n - 값이 작으면 jitter가 반대로 값이 크면 Deadband가 발생할수 있습니다.\n - default 값이 이상적이나, 필요에 따라 수정하여 사용하시면 됩니다.");
			tooltip_LED = new Tooltip("서보모터의 LED 제어\n 0 : OFF\n 1 : RED\n 2 : GREEN 3 : BLUE");
			// The 0 to 4095 range and the stroke-limit bounds are shown to the user but not
			// checked by this method; any validation of the entered value happens elsewhere.
			tooltip_GoalPosition = new Tooltip("서보모터의 목표 위치값[Range : 0 ~ 4095]\n - 범위 : short Stroke Limit ~ Long Stroke Limit");
			tooltip_MovingSpeed = new Tooltip("서보모터의 이동속도[Range : 0 ~ 1023]\n - 0 : 최고속도\n - 1 ~ 1023 : 값이 클수록 빠르게 동작합니다.\n - 전원인가시 '0'으로 초기화 합니다.\n");
			tooltip_ForceLimit = new Tooltip("서보모터의 최대 Force 설정[Range : 0 ~ 1023]\n - 휘발성 파라메터로, 전원 재인가시 Max force 값을 복사하여 변경합니다.");
			tooltip_Position1 = new Tooltip("서보모터 Test Mode시 첫번째 목표위치를 설정합니다.\n  [Range : 0 ~ 4095]");
			tooltip_Position2 = new Tooltip("서보모터 Test Mode시 두번째 목표위치를 설정합니다.\n  [Range : 0 ~ 4095]");
			// The interval range 500 to 60,000 is only displayed; this text and the English one
			// must be kept in step when the allowed range changes.
			tooltip_Interval = new Tooltip("서보모터 Test Mode시 한 동작을 수행하는 시간을 결정합니다.\n  [Range : 500 ~ 60,000]");
			// The Korean text gives the range as 1 to 100 yet also describes 0 as repeat until
			// stopped, while the English text says 0 to 100; both describe the same field, so
			// edits to one should be mirrored in the other.
			tooltip_Repeat = new Tooltip("서보모터 Test Mode시 반복 동작 횟수를 결정합니다[Range : 1 ~ 100].\n - 0 : Stop 버튼을 누를때까지 반복합니다.\n - 1 ~ 100 : 입력 횟수만큰 동작을 하고 자동으로 멈춥니다.");
			tooltip_ForceOff = new Tooltip("서보모터가 멈춰있는 상황에서  Force OFF시\n 기구적인 힘으로 현재위치를 지킵니다.\nForce off시에 위치이동명령을 주면 자동으로\n Force ON으로 변경됩니다.");
			tooltip_MaximumForce = new Tooltip("최대 기동력 제한 값입니다.[Range : 0 ~ 1023]\n - 0일때 기동력 OFF 상태이고 1023이 최고값입니다.\n - 전원 인가시 Force Limit에 복사되어 초기값으로 사용됩니다.\n - Force limit과 동일한 기능이나, max force는 비휘발성 파라메터입니다.");
			
			tooltip_LEDAlarm_Ins = new Tooltip("정의되지 않은 명령이 전송된 경우 LED ON\n - color : white");
			tooltip_LEDAlarm_Overload = new Tooltip("지정된 최대 Force로 현재 하중을\n제어할 수 없을 경우 LED ON\n - color : cyan");
			tooltip_LEDAlarm_CheckSum = new Tooltip("전송된 Command Packet의 Checksum이\n맞지 않을 경우 LED ON\n - color : magenta");
			tooltip_LEDAlarm_DataRange = new Tooltip("Data Map 주소범위를 벗어난\n명령일 경우 LED ON\n - color : blue");
			tooltip_LEDAlarm_Overheat = new Tooltip("\"설정된 상/하한 온도범위를 벗어난\n경우 서보 LED ON\n - color : yellow");
			tooltip_LEDAlarm_StrokeLimit = new Tooltip("목표 위치가 Short/Long Stroke Limit 범위 밖의\n값으로 입력 되었을 경우 LED ON\n - color : green");
			tooltip_LEDAlarm_Volt = new Tooltip("입력된 전압이 설정된 동작 전압\n범위를 벗어 났을 경우 LED ON\n - color : red");
			
			tooltip_SDAlarm_Ins = new Tooltip("정의되지 않은 명령이\n전송된 경우 서보  Shut Down");
			tooltip_SDAlarm_Overload = new Tooltip("지정된 최대 Force로 현재 하중을\n제어할 수 없을 경우 서보  Shut Down");
			tooltip_SDAlarm_CheckSum = new Tooltip("전송된 Command Packet의 Checksum이\n맞지 않을 경우 서보 Shut Down");
			tooltip_SDAlarm_DataRange = new Tooltip("Data Map 주소범위를 벗어난\n명령일 경우 서보 Shut Down");
			tooltip_SDAlarm_Overheat = new Tooltip("설정된 상/하한 온도범위를 벗어난\n 경우 서보 Shut Down");
			tooltip_SDAlarm_StrokeLimit = new Tooltip("목표 위치가 Short/Long Stroke Limit 범위 밖의\n값으로 입력 되었을 경우 서보 Shut Down");
			tooltip_SDAlarm_Volt = new Tooltip("입력된 전압이 설정된 동작 전압\n범위를 벗어 났을 경우 서보 Shut Down");
			
			tooltip_IDRemind = new Tooltip("서보모터를 리셋 할 경우 기존의 ID를\n유지하고 리셋합니다.");
			tooltip_BaudRemind = new Tooltip("서보모터를 리셋 할 경우 기존의 Baudrate를\n유지하고 리셋합니다.");
			
			tooltip_PresentLoad = new Tooltip("서보모터의 부하를 그래프에 출력합니다.");
			tooltip_Volt = new Tooltip("서보모터의 전압을 그래프에 출력합니다.");
			tooltip_Temp = new Tooltip("서보모터의 온도를 그래프에 출력합니다.");
			tooltip_Position = new Tooltip("서보모터의 위치를 그래프에 출력합니다.");
			tooltip_Current = new Tooltip("서보모터의 전류를 그래프에 출력합니다.");
			tooltip_Infor = new Tooltip("서보모터에 대한 정보를 나타냅니다.");
			tooltip_Param = new Tooltip("서보모터의 Parameter 값을 변경합니다.");
			tooltip_Motion = new Tooltip("서보모터의 동작을 제어합니다.\n  서보모터의 위치값을 제어하고\n   간단한 동작을 테스트할수 있습니다.");
			tooltip_Error = new Tooltip("서보모터의 에러 출력을 상태를 세팅합니다.");
			tooltip_Performance = new Tooltip("서보모터의 동작성능을 간단한 방법으로 제어합니다.");
			// The 25Hz figure is display text for the monitor panel; if the sampling rate changes,
			// both language strings need updating by hand.
			tooltip_Monitor = new Tooltip("서보모터의 동작 상태를 실시간 그래프로 확인합니다(25Hz).");
		}else{
			tooltip_Lock = new Tooltip("Non-volatile memeory Lock ");
			tooltip_BaudRate = new Tooltip("Communication speed of servo motor\n - default : 57600 ");
			tooltip_Servo_ID = new Tooltip("Servo ID\n - ID : 0 ~ 243\n - Broadcast ID : 254\n - Each servo must have an individual ID to prevent interference between same IDs.\n   Therefore, you need to set individual IDs for each servo.");
			tooltip_ReturnDelay = new Tooltip("Communication response delay time of servo motor  [unit : \u03bcs, Range : 0 ~ 255]\n");
			tooltip_ShortStrokeLimit = new Tooltip("Short stroke limit value [Range : 0 ~ 4095]\n - Limit of Minimum goal position value");
			tooltip_LongStrokeLimit = new Tooltip("Long stroke limit value [Range : 0 ~ 4095]\n - Limit of Minimum goal position value");
			tooltip_ShortMargin = new Tooltip("Short stroke compliance margin  [Range : 0 ~ 255]\n - Tolerance between goal position and present position\n - The bigger compliance margin, the bigger deadband.\n - A smaller value causes jitter, and a larger value can cause deadband\n - The default value is most ideal, but you can modify it as needed.");
			tooltip_LongMargin = new Tooltip("Long stroke compliance margin  [Range : 0 ~ 255]\n - Tolerance between goal position and present position\n - The bigger compliance margin, the bigger deadband.\n - A smaller value causes jitter, and a larger value can cause deadband\n - The default value is most ideal, but you can modify it as needed.");
			tooltip_LED = new Tooltip("LED control of servo motor\n 0 : OFF\n 1 : RED\n 2 : GREEN 3 : BLUE");
			tooltip_GoalPosition = new Tooltip("Goal position value  [Range : 0 ~ 4095] \n - Range : Short stroke limit ~ Long stroke limit");
			tooltip_MovingSpeed = new Tooltip("Speed of servo motor  [Range : 0 ~ 1023]\n - 0 : Max Speed (Factory setting)\n - 1 ~ 1023 : The bigger value, the faster speed.\n - To be initializied to '0\" when power-on.\n");
			tooltip_ForceLimit = new Tooltip("Force limit setting  [Range : 0 ~ 1023]\n - 0 : Force Off / 1023 : Max force\n - Volatile parameter. When power-on,\n  'Max force' value will be copied to 'Force limit' value.");
			tooltip_Position1 = new Tooltip("First goal position setting for test mode  [Range : 0 ~ 4095]");
			tooltip_Position2 = new Tooltip("Second goal position setting for test mode  [Range : 0 ~ 4095]");
			tooltip_Interval = new Tooltip("Operation time setting for a test motion  [Range : 500 ~ 60,000]");
			tooltip_Repeat = new Tooltip("Repeat number setting for test mode  [Range : 0 ~ 100]\n - 0 : Infinity\n - 1 ~ 100 : Repeat as many.");
			tooltip_ForceOff = new Tooltip("Mechanical self lock after arrvial\nat goal position or at stop position.\n - After force-off, automatically force-on\n   when new goal position command is given.");
			tooltip_MaximumForce = new Tooltip("Max force setting  [Range : 0 ~ 1023]\nSame function with Force limit,\nbut max force is non-volatile parameter.\n - 0 : Force Off / 1023 : Max force\n - Max force value to be copied   to Force limit parameter when power is on.");
			
			tooltip_LEDAlarm_Ins = new Tooltip("LED ON when undefined command is given.\n - color : white");
			tooltip_LEDAlarm_Overload = new Tooltip("LED ON when max force cannot control current load.\n - color : cyan");
			tooltip_LEDAlarm_CheckSum = new Tooltip("LED ON for checksum of command packet is wrong.\n - color : magenta");
			tooltip_LEDAlarm_DataRange = new Tooltip("LED ON  when data is out of data map range.\n - color : blue");
			tooltip_LEDAlarm_Overheat = new Tooltip("LED ON when current temperature is\nout of operating temp range.\n - color : yellow");
			tooltip_LEDAlarm_StrokeLimit = new Tooltip("LED ON when goal positionis out of short/long stroke limit.\n - color : green");
			// The string is split with + only for layout; the result is one line break, the same
			// as the other alarm texts.
			tooltip_LEDAlarm_Volt = new Tooltip("LED ON when input voltage\n" +"is out of operating voltage range.\n - color : red");
			
			tooltip_SDAlarm_Ins = new Tooltip("Alarm Shutdown when undefined command is given.");
			tooltip_SDAlarm_Overload = new Tooltip("Alarm Shutdown when max force cannot control current load.");
			tooltip_SDAlarm_CheckSum = new Tooltip("Alarm Shutdown for checksum of command packet is wrong.");
			tooltip_SDAlarm_DataRange = new Tooltip("Alarm Shutdown  when data is out of data map range.");
			tooltip_SDAlarm_Overheat = new Tooltip("Alarm Shutdownwhen current temperature is\nout of operating temp range.");
			tooltip_SDAlarm_StrokeLimit = new Tooltip("Alarm Shutdown when goal position is\nout of short/long stroke limit.");
			tooltip_SDAlarm_Volt = new Tooltip("Alarm Shutdown when input voltage is\nout of operating voltage range.");
			
			tooltip_IDRemind = new Tooltip("Servo motor reset, but keep current ID number.");
			tooltip_BaudRemind = new Tooltip("Servo motor reset, but keep current Baudrate.");
			
			tooltip_PresentLoad = new Tooltip("Showing graph for present load on servo motor.");
			tooltip_Volt = new Tooltip("Showing graph of present voltage on servo motor.");
			tooltip_Temp = new Tooltip("Showing graph for present temperature of servo motor.");
			tooltip_Position = new Tooltip("Showing graph for present position of servo motor.");
			tooltip_Current = new Tooltip("Showing graph for present current of servo motor.");
			tooltip_Infor = new Tooltip("General information for servo motor");
			tooltip_Param = new Tooltip("Change parameter values.");
			tooltip_Motion = new Tooltip("Control motions.\nControl position of servo motor\n and performa simple test.");
			tooltip_Error = new Tooltip("Error Indication setting");
			tooltip_Performance = new Tooltip("Control servo motion performance.");
			tooltip_Monitor = new Tooltip("Monitor current status of servo motor (25Hz).");
		}
		
		// Every tooltip gets the same inline style; setStyle replaces any earlier inline style on
		// that tooltip rather than adding to it.
		tooltip_Lock.setStyle("-fx-font-size : 15");
		// Each setTooltip pairs one tooltip with one injected control; a control missing from the
		// FXML would make its line throw and stop all the attachments that follow.
		Tgl_LockData.setTooltip(tooltip_Lock);

		tooltip_BaudRate.setStyle("-fx-font-size : 15");
		Combo_ServoBaudrate.setTooltip(tooltip_BaudRate);

		tooltip_Servo_ID.setStyle("-fx-font-size : 15");
		TextField_ServoID.setTooltip(tooltip_Servo_ID);

		tooltip_ReturnDelay.setStyle("-fx-font-size : 15");
		TextField_ReturnDelay.setTooltip(tooltip_ReturnDelay);

		tooltip_ShortStrokeLimit.setStyle("-fx-font-size : 15");
		TextField_ShortStroke.setTooltip(tooltip_ShortStrokeLimit);

		tooltip_LongStrokeLimit.setStyle("-fx-font-size : 15");
		TextField_LongStroke.setTooltip(tooltip_LongStrokeLimit);

		tooltip_ShortMargin.setStyle("-fx-font-size : 15");
		TextField_ShortMargin.setTooltip(tooltip_ShortMargin);

		tooltip_LongMargin.setStyle("-fx-font-size : 15");
		TextField_LongMargin.setTooltip(tooltip_LongMargin);

		tooltip_LED.setStyle("-fx-font-size : 15");
		Combo_LED.setTooltip(tooltip_LED);

		tooltip_GoalPosition.setStyle("-fx-font-size : 15");
		TextField_GoalPosition.setTooltip(tooltip_GoalPosition);

		tooltip_MovingSpeed.setStyle("-fx-font-size : 15");
		TextField_MovingSpeed.setTooltip(tooltip_MovingSpeed);

		tooltip_ForceLimit.setStyle("-fx-font-size : 15");
		TextField_ForceLimit.setTooltip(tooltip_ForceLimit);

		tooltip_Position1.setStyle("-fx-font-size : 15");
		TextField_ActPos1.setTooltip(tooltip_Position1);
		
		tooltip_Position2.setStyle("-fx-font-size : 15");
		TextField_ActPos2.setTooltip(tooltip_Position2);
		
		tooltip_Interval.setStyle("-fx-font-size : 15");
		TextField_ActInterval.setTooltip(tooltip_Interval);
		
		tooltip_Repeat.setStyle("-fx-font-size : 15");
		TextField_ActLoop.setTooltip(tooltip_Repeat);
		
		tooltip_ForceOff.setStyle("-fx-font-size : 15");
		Tgl_ForceON.setTooltip(tooltip_ForceOff);

		tooltip_MaximumForce.setStyle("-fx-font-size : 15");
		TextField_MaximumForce.setTooltip(tooltip_MaximumForce);

		// LED alarm tooltips go on the LEDAlarm checkboxes and the SD texts on the ShutDNAlarm
		// checkboxes; swapping the two groups would show the LED wording on shutdown options.
		tooltip_LEDAlarm_Ins.setStyle("-fx-font-size : 15");
		LEDAlarmSet_Ins.setTooltip(tooltip_LEDAlarm_Ins);
	
		tooltip_LEDAlarm_Overload.setStyle("-fx-font-size : 15");
		LEDAlarm_Overlaod.setTooltip(tooltip_LEDAlarm_Overload);
	
		tooltip_LEDAlarm_CheckSum.setStyle("-fx-font-size : 15");
		LEDAlarm_Checksum.setTooltip(tooltip_LEDAlarm_CheckSum);
		
		tooltip_LEDAlarm_DataRange.setStyle("-fx-font-size : 15");
		LEDAlarm_DataRange.setTooltip(tooltip_LEDAlarm_DataRange);
		
		tooltip_LEDAlarm_Overheat.setStyle("-fx-font-size : 15");
		LEDAlarm_Overheating.setTooltip(tooltip_LEDAlarm_Overheat);
	
		tooltip_LEDAlarm_StrokeLimit.setStyle("-fx-font-size : 15");
		LEDAlarm_Stroke.setTooltip(tooltip_LEDAlarm_StrokeLimit);
		
		// The LED voltage tooltip is declared among the remind tooltips above but belongs to this
		// group; it is attached here with the other LED alarms.
		tooltip_LEDAlarm_Volt.setStyle("-fx-font-size : 15");
		LEDAlarm_Volt.setTooltip(tooltip_LEDAlarm_Volt);
		
		tooltip_SDAlarm_Ins.setStyle("-fx-font-size : 15");
		ShutDNAlarm_Ins.setTooltip(tooltip_SDAlarm_Ins);
	
		tooltip_SDAlarm_Overload.setStyle("-fx-font-size : 15");
		ShutDNAlarm_Overload.setTooltip(tooltip_SDAlarm_Overload);
	
		tooltip_SDAlarm_CheckSum.setStyle("-fx-font-size : 15");
		ShutDNAlarm_Checksum.setTooltip(tooltip_SDAlarm_CheckSum);
		
		tooltip_SDAlarm_DataRange.setStyle("-fx-font-size : 15");
		ShutDNAlarm_DataRange.setTooltip(tooltip_SDAlarm_DataRange);
		
		tooltip_SDAlarm_Overheat.setStyle("-fx-font-size : 15");
		ShutDNAlarm_Overheating.setTooltip(tooltip_SDAlarm_Overheat);
	
		tooltip_SDAlarm_StrokeLimit.setStyle("-fx-font-size : 15");
		ShutDNAlarm_Stroke.setTooltip(tooltip_SDAlarm_StrokeLimit);
		
		tooltip_SDAlarm_Volt.setStyle("-fx-font-size : 15");
		ShutDNAlarm_Volt.setTooltip(tooltip_SDAlarm_Volt);
		
		
		// The remind toggles say the ID or baud rate is kept across a motor reset; only the text
		// is set here, the reset behaviour lives with the toggle handlers.
		tooltip_IDRemind.setStyle("-fx-font-size : 15");
		Tgl_IDRemind.setTooltip(tooltip_IDRemind);
		
		tooltip_BaudRemind.setStyle("-fx-font-size : 15");
		Tgl_BaudRemind.setTooltip(tooltip_BaudRemind);
		
		
		// These radio buttons choose what the monitor graph plots, one tooltip per measured
		// quantity.
		tooltip_PresentLoad.setStyle("-fx-font-size : 15");
		PresentLoad.setTooltip(tooltip_PresentLoad);
		
		tooltip_Volt.setStyle("-fx-font-size : 15");
		PresentVolt.setTooltip(tooltip_Volt);
		
		tooltip_Temp.setStyle("-fx-font-size : 15");
		PresentTemperature.setTooltip(tooltip_Temp);
		
		tooltip_Position.setStyle("-fx-font-size : 15");
		PresentPosition.setTooltip(tooltip_Position);
		
		tooltip_Current.setStyle("-fx-font-size : 15");
		PresentCurrent.setTooltip(tooltip_Current);
		
		
		// The Q_ labels are section help markers, so their tooltips describe a whole panel rather
		// than a single field.
		tooltip_Infor.setStyle("-fx-font-size : 15");
		Q_Information.setTooltip(tooltip_Infor);
		
		tooltip_Param.setStyle("-fx-font-size : 15");
		Q_Parameter.setTooltip(tooltip_Param);
		
		tooltip_Motion.setStyle("-fx-font-size : 15");
		Q_Motion.setTooltip(tooltip_Motion);
		
		tooltip_Error.setStyle("-fx-font-size : 15");
		Q_Error.setTooltip(tooltip_Error);
		
		tooltip_Performance.setStyle("-fx-font-size : 15");
		Q_Performance.setTooltip(tooltip_Performance);
		
		tooltip_Monitor.setStyle("-fx-font-size : 15");
		Q_Monitor.setTooltip(tooltip_Monitor);
		
	}
}
