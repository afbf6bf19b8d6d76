package Manager;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Optional;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.Slider;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.util.Duration;

public class MainScreenController implements Initializable{

	/**
	 * Any value other than "Kor" makes SaveCheck show the English prompt.
	 */
	String Language = "Kor";
	/**
	 * Set to 1 while shutdown alarm edits are unsaved; SaveCheck clears it to 0 once it prompts.
	 */
	int AlarmSD_changed = 0;
	int AlarmLEDchanged = 0;
	
	@FXML
	private ProgressBar Prog_ShortStrokeLimit;
	@FXML
	private ProgressBar Prog_LongStrokeLimit;
	@FXML
	private ProgressBar Prog_ShortComplianceMargin;
	@FXML
	private ProgressBar Prog_LongComplianceMargin;
	@FXML
	private ProgressBar Prog_ForceLimit;
	@FXML
	private ProgressBar Prog_MaximumForce;

	@FXML
	private Slider Slide_ShortMargin;
	@FXML
	private Slider Slide_LongMargin;
	@FXML
	private Slider Slide_GoalPosition;
	@FXML
	private Slider Slide_MovingSpeed;
	@FXML
	private Slider Slide_ForceLimit;
	@FXML
	private Slider Slide_MaximumForce;
	@FXML
	private Slider Slide_ShortStrokeLimit;
	@FXML
	private Slider Slide_LongStrokeLimit;
	
	
	@FXML
	private TextField TextField_ServoID;
	@FXML
	private TextField TextField_ReturnDelay;
	@FXML
	private TextField TextField_ShortStroke;
	@FXML
	private TextField TextField_LongStroke;
	@FXML
	private TextField TextField_ShortMargin;
	@FXML
	private TextField TextField_LongMargin;
	@FXML
	private TextField TextField_ActPos1;
	@FXML
	private TextField TextField_ActPos2;
	@FXML
	private TextField TextField_ActInterval;
	@FXML
	private TextField TextField_ForceLimit;
	@FXML
	private TextField TextField_MovingSpeed;
	@FXML
	private TextField TextField_GoalPosition;
	@FXML
	private TextField TextField_ActLoop;
	@FXML
	private TextField TextField_MaximumForce;

	@FXML
	private CheckBox LEDAlarmSet_Ins;
	@FXML
	private CheckBox LEDAlarm_Overlaod;
	@FXML
	private CheckBox LEDAlarm_Checksum;
	@FXML
	private CheckBox LEDAlarm_DataRange;
	@FXML
	private CheckBox LEDAlarm_Overheating;
	@FXML
	private CheckBox LEDAlarm_Stroke;
	@FXML
	private CheckBox LEDAlarm_Volt;
	
	@FXML
	private CheckBox ShutDNAlarm_Ins;
	@FXML
	private CheckBox ShutDNAlarm_Overload;
	@FXML
	private CheckBox ShutDNAlarm_Checksum;
	@FXML
	private CheckBox ShutDNAlarm_DataRange;
	@FXML
	private CheckBox ShutDNAlarm_Overheating;
	@FXML
	private CheckBox ShutDNAlarm_Stroke;
	@FXML
	private CheckBox ShutDNAlarm_Volt;

	/**
	 * Static, so every controller instance reads and writes the same parameter buffer.
	 */
	public static MightyZap_Parameter Param = new  MightyZap_Parameter();
	public int SaveCheck_State = 0;

	/** 
	 * Function			: void LEDAlarmSetting
	 * Input parameter	: int data
	 * Output parameter	: 
	 * Description		: LED Alarm 설정값을 불러와줌. (Bit : Ins(instruction error), Overload, Check Sum, DataRange, Overheating, Stroke, InVolt)
	 * 					: 설정값의 Bit가 1인 값들만 True 상태를 유지하며, 그 외는 False 상태로 유지
	 */
	void LEDAlarmSetting(int data){
		// Each call resets the text color to black before the bits set the selection, clearing any
		// highlight from earlier edits.
		LEDAlarmSet_Ins.setStyle("-fx-text-fill : black;");
		LEDAlarm_Overlaod.setStyle("-fx-text-fill : black;");
		LEDAlarm_Checksum.setStyle("-fx-text-fill : black;");
		LEDAlarm_DataRange.setStyle("-fx-text-fill : black;");
		LEDAlarm_Overheating.setStyle("-fx-text-fill : black;");
		LEDAlarm_Stroke.setStyle("-fx-text-fill : black;");
		LEDAlarm_Volt.setStyle("-fx-text-fill : black;");
		
		// Bit 6 is Ins and bit 0 is InVolt, in the order given above. Bits 7 and up are ignored,
		// so 0x41 checks only Ins and Volt.
		if((data & (1<<6)) == (1<<6)) LEDAlarmSet_Ins.setSelected(true); else LEDAlarmSet_Ins.setSelected(false);
		if((data & (1<<5)) == (1<<5)) LEDAlarm_Overlaod.setSelected(true); else LEDAlarm_Overlaod.setSelected(false);
		if((data & (1<<4)) == (1<<4)) LEDAlarm_Checksum.setSelected(true); else LEDAlarm_Checksum.setSelected(false);
		if((data & (1<<3)) == (1<<3)) LEDAlarm_DataRange.setSelected(true); else LEDAlarm_DataRange.setSelected(false);
		if((data & (1<<2)) == (1<<2)) LEDAlarm_Overheating.setSelected(true); else LEDAlarm_Overheating.setSelected(false);
		if((data & (1<<1)) == (1<<1)) LEDAlarm_Stroke.setSelected(true); else LEDAlarm_Stroke.setSelected(false);
		if((data & (1<<0)) == (1<<0)) LEDAlarm_Volt.setSelected(true); else LEDAlarm_Volt.setSelected(false);
	}

	/** 
	 * Function			: void ShutDownAlarmSetting
	 * Input parameter	: int data
	 * Output parameter	: 
	 * Description		: Shut Down Alarm 설정값을 불러와줌. (Bit : Ins(instruction error), Overload, Check Sum, DataRange, Overheating, Stroke, InVolt)
	 * 					: 설정값의 Bit가 1인 값들만 True 상태를 유지하며, 그 외는 False 상태로 유지
	 */
	void ShutDownAlarmSetting(int data){
		ShutDNAlarm_Ins.setStyle("-fx-text-fill : black;");
		ShutDNAlarm_Overload.setStyle("-fx-text-fill : black;");
		ShutDNAlarm_Checksum.setStyle("-fx-text-fill : black;");
		ShutDNAlarm_DataRange.setStyle("-fx-text-fill : black;");
		ShutDNAlarm_Overheating.setStyle("-fx-text-fill : black;");
		ShutDNAlarm_Stroke.setStyle("-fx-text-fill : black;");
		ShutDNAlarm_Volt.setStyle("-fx-text-fill : black;");
		
		// Same bit order as the LED alarm: bit 6 Ins down to bit 0 InVolt, so 0x7F checks all
		// seven boxes.
		if((data & (1<<6)) == (1<<6)) ShutDNAlarm_Ins.setSelected(true); else ShutDNAlarm_Ins.setSelected(false);
		if((data & (1<<5)) == (1<<5)) ShutDNAlarm_Overload.setSelected(true); else ShutDNAlarm_Overload.setSelected(false);
		if((data & (1<<4)) == (1<<4)) ShutDNAlarm_Checksum.setSelected(true); else ShutDNAlarm_Checksum.setSelected(false);
		if((data & (1<<3)) == (1<<3)) ShutDNAlarm_DataRange.setSelected(true); else ShutDNAlarm_DataRange.setSelected(false);
		if((data & (1<<2)) == (1<<2)) ShutDNAlarm_Overheating.setSelected(true); else ShutDNAlarm_Overheating.setSelected(false);
		if((data & (1<<1)) == (1<<1)) ShutDNAlarm_Stroke.setSelected(true); else ShutDNAlarm_Stroke.setSelected(false);
		if((data & (1<<0)) == (1<<0)) ShutDNAlarm_Volt.setSelected(true); else ShutDNAlarm_Volt.setSelected(false);
	}

	/** 
	 * Function			: void SaveCheck
	 * Input parameter	: TextField textfield, int index, String s
	 * Output parameter	: 
	 * Description		: 입력값이 저장된 값과 다르거나 Alarm 설정이 바뀌었으면 저장 여부를 묻고,
	 * 					: Save면 해당 값을 저장하고, Discard면 저장된 값으로 되돌림
	 */
	void SaveCheck(TextField textfield, int index, String s) throws Exception{
		textfield.setStyle("-fx-text-fill : black");
		// Throws NumberFormatException if the field is empty or not an integer; the caller gets it
		// and no dialog is shown.
		if(Integer.parseInt(textfield.getText()) != Param.buf[index][Param.newData] || AlarmSD_changed == 1
				|| AlarmLEDchanged == 1){
			// Both alarm flags are cleared before the dialog opens, so a second SaveCheck fired
			// before the answer will not prompt again for the alarm changes.
			AlarmSD_changed = 0;
			AlarmLEDchanged = 0;
			Alert alert = new Alert(Alert.AlertType.INFORMATION);
			alert.setTitle("Message");
			alert.setHeaderText("Information");
			if(Language.equals("Kor")){
				alert.setContentText(s + "\uc758 Data\uac00 \uc800\uc7a5\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.\n"
						+ "\uc800\uc7a5\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?");
			}
			else{
				alert.setContentText(s + " data is not saved.\n" + "Would you like to save it? ?");
			}
			ButtonType BtnSave = new ButtonType("Save");
			ButtonType BtnDiscard = new ButtonType("Discard");
			alert.getButtonTypes().setAll(BtnSave, BtnDiscard);
			
			// The dialog is shown later on the FX thread, so SaveCheck returns before the user
			// answers and the caller cannot wait on the choice.
			Platform.runLater(() -> {
				Optional<ButtonType> result = alert.showAndWait();
				try{
					if(result.get() == BtnSave){
						// SaveCheck_State stays 1 only while the matching Save_ handler runs, so
						// that handler can tell it was reached from this prompt rather than a
						// button press.
						SaveCheck_State = 1;
						switch(index){
						case 2:
							// The event field is never assigned in this class, so the Save_
							// handlers get null here.
							Save_ServoID(event);
							break;
						case 4:
							Save_ReturnDelay(event);
							break;
						case 5:
							Save_ShortStrokeLimit(event);
							break;
						case 6:
							Save_LongStrokeLimit(event);
							break;
						case 9:
							Save_MaximumForce(event);
							break;
						case 11:
							Save_LEDAlarm(event);
							break;
						case 12:
							Save_ShutDownAlarm(event);
							break;
						case 27:
							Save_ShortMargin(event);
							break;
						case 28:
							Save_LongMargin(event);
							break;
						default:
							break;
						}
						SaveCheck_State = 0;
					}
					else{
						// Discard : 저장된 값으로 되돌림
						switch(index){
						case 2:
							textfield.setText(String.valueOf(Param.buf[index][Param.newData]));
							textfield.setStyle("-fx-text-fill : black");
							break;
						case 4:
							textfield.setText(String.valueOf(Param.buf[index][Param.newData]));
							textfield.setStyle("-fx-text-fill : black");
							break;
						case 5:
							textfield.setText(String.valueOf(Param.buf[index][Param.newData]));
							textfield.setStyle("-fx-text-fill : black");
							Slide_ShortStrokeLimit.setValue(Param.buf[index][Param.newData]);
							// Stroke limits are shown against 4096, so a stored 2048 fills the bar
							// to 0.5.
							Prog_ShortStrokeLimit.setProgress(Slide_ShortStrokeLimit.getValue() / 4096.0);
							break;
						case 6:
							textfield.setText(String.valueOf(Param.buf[index][Param.newData]));
							textfield.setStyle("-fx-text-fill : black");
							Slide_LongStrokeLimit.setValue(Param.buf[index][Param.newData]);
							Prog_LongStrokeLimit.setProgress(Slide_LongStrokeLimit.getValue() / 4096.0);
							break;
						case 9:
							textfield.setText(String.valueOf(Param.buf[index][Param.newData]));
							textfield.setStyle("-fx-text-fill : black");
							Slide_MaximumForce.setValue(Param.buf[index][Param.newData]);
							// Force values are shown against 1023, so 1023 fills the bar
							// completely.
							Prog_MaximumForce.setProgress(Slide_MaximumForce.getValue() / 1023.0);
							break;
						case 11:
							// Alarm rows are read from column 0 through the AlarmLED table, not
							// from newData like the other cases, so the text field passed in is
							// not touched.
							LEDAlarmSetting(Param.buf[Param.AlarmLED[Param.index]][0]);
							break;
						case 12:
							ShutDownAlarmSetting(Param.buf[Param.AlarmShuntdown[Param.index]][0]);
							break;
						case 27:
							textfield.setText(String.valueOf(Param.buf[index][Param.newData]));
							textfield.setStyle("-fx-text-fill : black");
							Slide_ShortMargin.setValue(Param.buf[index][Param.newData]);
							// Margins are shown against 256, so a margin of 64 fills the bar to
							// 0.25.
							Prog_ShortComplianceMargin.setProgress(Slide_ShortMargin.getValue() / 256.0);
							break;
						case 28:
							textfield.setText(String.valueOf(Param.buf[index][Param.newData]));
							textfield.setStyle("-fx-text-fill : black");
							Slide_LongMargin.setValue(Param.buf[index][Param.newData]);
							Prog_LongComplianceMargin.setProgress(Slide_LongMargin.getValue() / 256.0);
							break;
						default:
							break;
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			});
		}
	}

	/** 
	 * Function			: void LoadData
	 * Input parameter	: int Param_Index
	 * Output parameter	: 
	 * Description		: Parameter Index에 해당하는 값을 화면에 표시하거나, 저장되지 않은 값의 저장 여부를 확인함
	 */
	void LoadData(int Param_Index) throws Exception{
		// Only the indexes listed here are handled; any other index does nothing. Editable
		// registers go through SaveCheck, and 29 to 31 are written to the screen directly without
		// a prompt.
		switch(Param_Index){
		case 2:
			SaveCheck(TextField_ServoID, Param_Index, "Servo ID");
			break;
		case 4:
			SaveCheck(TextField_ReturnDelay, Param_Index, "Return Delay");
			break;
		case 5:
			SaveCheck(TextField_ShortStroke, Param_Index, "Short Stroke Limit");
			break;
		case 6:
			SaveCheck(TextField_LongStroke, Param_Index, "Long Stroke Limit");
			break;
		case 9:
			SaveCheck(TextField_MaximumForce, Param_Index, "Maximum Force");
			break;
		case 11:
			// The LED and shutdown alarm cases prompt only when their flag is set. They pass
			// TextField_LongStroke just to satisfy SaveCheck, whose text is still parsed and
			// compared.
			if(AlarmLEDchanged == 1){
				SaveCheck(TextField_LongStroke, Param_Index, "LED Alarm Setting");
			}
			break;
		case 12:
			if(AlarmSD_changed == 1){
				SaveCheck(TextField_LongStroke, Param_Index, "ShutDown Alarm Setting");
			}
			break;
		case 27:
			SaveCheck(TextField_ShortMargin, Param_Index, "Short Stroke Margin");
			break;
		case 28:
			SaveCheck(TextField_LongMargin, Param_Index, "Long Stroke Margin");
			break;
		case 29:
			TextField_GoalPosition.setText(String.valueOf(Param.buf[Param_Index][Param.newData]));
			TextField_GoalPosition.setStyle("-fx-text-fill : black");
			Slide_GoalPosition.setValue(Param.buf[Param_Index][Param.newData]);
			break;
		case 30:
			TextField_MovingSpeed.setText(String.valueOf(Param.buf[Param_Index][Param.newData]));
			TextField_MovingSpeed.setStyle("-fx-text-fill : black");
			Slide_MovingSpeed.setValue(Param.buf[Param_Index][Param.newData]);
			break;
		case 31:
			TextField_ForceLimit.setText(String.valueOf(Param.buf[Param_Index][Param.newData]));
			TextField_ForceLimit.setStyle("-fx-text-fill : black");
			Slide_ForceLimit.setValue(Param.buf[Param_Index][Param.newData]);
			// Force limit uses the same 1023 scale as Maximum Force; goal position and moving
			// speed have no bar.
			Prog_ForceLimit.setProgress(Slide_ForceLimit.getValue() / 1023.0);
			break;
		// Indexes 40 to 43 only reset the text color; their values are not reloaded from Param.
		case 40:
			TextField_ActPos1.setStyle("-fx-text-fill : black");
			break;
		case 41:
			TextField_ActPos2.setStyle("-fx-text-fill : black");
			break;
		case 42:
			TextField_ActInterval.setStyle("-fx-text-fill : black");
			break;
		case 43:
			TextField_ActLoop.setStyle("-fx-text-fill : black");
			break;
		default:
			break;
		}
	}
	

	/**
	 * Replaces the shared tooltip behavior through reflection so tooltips open after 250 ms, stay
	 * up to 15000 ms and close 250 ms after the pointer leaves. It depends on private JavaFX
	 * members named BEHAVIOR and activationTimer and a four-argument constructor; if any is absent
	 * the exception is only printed and default timing stays.
	 */
	public static void hackTooltipStartTiming() {
	    try {
	        Tooltip tooltip = new Tooltip();
	        Field fieldBehavior = tooltip.getClass().getDeclaredField("BEHAVIOR");
	        fieldBehavior.setAccessible(true);
	        Object objBehavior = fieldBehavior.get(tooltip);

	        // This field is looked up but never read; the lookup still throws if the member is
	        // absent, which skips the replacement below.
	        Field fieldTimer = objBehavior.getClass().getDeclaredField("activationTimer");
	        fieldTimer.setAccessible(true);

	        Constructor<?> constructor = objBehavior.getClass().getDeclaredConstructor(Duration.class, Duration.class, Duration.class, boolean.class);
	        constructor.setAccessible(true);
	        Object tooltipBehavior = constructor.newInstance(new Duration(250), new Duration(15000), new Duration(250), true);
	        
	        // BEHAVIOR is set with a null target, so it is a static field and the new timing
	        // applies to every Tooltip, not just the one built here.
	        fieldBehavior.set(null, tooltipBehavior);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
	
	private ActionEvent event;
}
