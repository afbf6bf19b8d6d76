package Manager;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Slider;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;

import org.controlsfx.control.ToggleSwitch;

public class MainScreenController implements Initializable {
	/**
	 * 1 means force is on; Save_ForceOff toggles it and sends the opposite value.
	 */
	int force_enable_state = 1;
	/**
	 * Holds the value the next lock click sends: 1 locks, 0 unlocks. It flips only when
	 * SendData_Error is 0.
	 */
	int Save_DataLock_State = 1;
	/**
	 * Above 0 means monitoring is running, so writes are queued through Manual_ON and bAddr,
	 * bSize, bData instead of being sent at once.
	 */
	int Tgl_Monitoring_State = 0;

	/**
	 * Last send result: 0 is success, 1 is failure. Handlers read it right after sending to decide
	 * whether to change local state.
	 */
	int SendData_Error = 0;
	/*******************************변수모아놓은 곳 *****************************************/
	int bAddr, bSize, bData; // 모니터링, 데이터값 수정용 임시 변수
	/**
	 * Set to 1 with bAddr, bSize and bData to hand a single write to the monitoring loop.
	 */
	int Manual_ON; // 모니터링모드에서 자동전송시 보내기 위함.
	/**
	 * Shared parameter table. Each entry is an array read by Param.Addr, Param.Size and
	 * Param.index, and buf[index][newData] keeps the last value written.
	 */
	public static MightyZap_Parameter Param = new MightyZap_Parameter();
	@FXML
	private ToggleSwitch Tgl_LockData;
	@FXML
	private ToggleSwitch Tgl_ForceON;
	@FXML
	private ToggleSwitch Tgl_Monitoring;
	@FXML
	private ProgressBar Prog_ShortStrokeLimit;
	@FXML
	private ProgressBar Prog_LongStrokeLimit;
	@FXML
	private ProgressBar Prog_ShortComplianceMargin;
	@FXML
	private ProgressBar Prog_LongComplianceMargin;
	@FXML
	private ProgressBar Prog_MaximumForce;
	@FXML
	private Pane PaneManagement;
	@FXML
	private Pane Overload_Check;
	@FXML
	private TreeView<String> List_ServoID;
	@FXML
	private Button Btn_Connect;
	@FXML
	private Button Bth_Search;
	@FXML
	private Button Btn_Action;
	@FXML
	private Button Btn_Save_ServoID;
	@FXML
	private Button Btn_Save_Baudrate;
	@FXML
	private Button Btn_Save_ReturnDalay;
	@FXML
	private Button Btn_Save_ShortStrokeLimit;
	@FXML
	private Button Btn_Save_LongStrokeLimit;
	@FXML
	private Button Btn_Save_ShortMargin;
	@FXML
	private Button Btn_Save_LongMargin;
	@FXML
	private Button Btn_Save_GoalPosition;
	@FXML
	private Button Btn_Save_MovingSpeed;
	@FXML
	private Button Btn_Save_ForceLimit;
	@FXML
	private Button Btn_Save_MaximimForce;
	@FXML
	private Button Btn_Management;
	@FXML
	private Button Btn_System;
	@FXML
	private Button Btn_Save_ShutDownAlarm;
	@FXML
	private Button Btn_Save_LEDAlarm;
	@FXML
	private Button BtnOverload_Yes;
	@FXML
	private Button BtnOverload_No;
	@FXML
	private Button Btn_Goal_Center;
	@FXML
	private Button Btn_Undo_ServoID;
	@FXML
	private Button Btn_Undo_RTDelay;
	@FXML
	private Button Btn_Undo_ShortLimit;
	@FXML
	private Button Btn_Undo_LongLimit;
	@FXML
	private Button Btn_Undo_ShortMargin;
	@FXML
	private Button Btn_Undo_LongMargin;
	@FXML
	private Button Btn_Undo_MaximumForce;
	@FXML
	private ComboBox<String> Combo_PCBaudRate;
	@FXML
	private ComboBox<String> Combo_ServoBaudrate;
	@FXML
	private ComboBox<String> Combo_PortList;
	@FXML
	private ComboBox<String> Combo_LED;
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
	/************************* 모니터링 Radio ********************/
	@FXML
	private RadioButton PresentLoad;
	@FXML
	private RadioButton PresentVolt;
	@FXML
	private RadioButton PresentTemperature;
	@FXML
	private RadioButton PresentPosition;
	/******************** 알람 OFF, ON ***********************/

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

	/**
	 * Enables or disables every editable parameter control together; true locks them, false
	 * unlocks them.
	 */
	void Data_Lock(Boolean Lock) {
		Combo_ServoBaudrate.setDisable(Lock);
		Btn_Save_Baudrate.setDisable(Lock);

		TextField_ServoID.setDisable(Lock);
		TextField_ReturnDelay.setDisable(Lock);
		TextField_ShortStroke.setDisable(Lock);

		Btn_Save_ServoID.setDisable(Lock);
		Btn_Save_ReturnDalay.setDisable(Lock);
		Btn_Save_ShortStrokeLimit.setDisable(Lock);

		Btn_Undo_ServoID.setDisable(Lock);
		Btn_Undo_RTDelay.setDisable(Lock);
		Btn_Undo_ShortLimit.setDisable(Lock);

		Slide_ShortStrokeLimit.setDisable(Lock);

		TextField_LongStroke.setDisable(Lock);
		Btn_Save_LongStrokeLimit.setDisable(Lock);
		Btn_Undo_LongLimit.setDisable(Lock);
		Slide_LongStrokeLimit.setDisable(Lock);

		Slide_ShortMargin.setDisable(Lock);
		TextField_ShortMargin.setDisable(Lock);
		Btn_Save_ShortMargin.setDisable(Lock);
		Btn_Undo_ShortMargin.setDisable(Lock);

		Slide_LongMargin.setDisable(Lock);
		TextField_LongMargin.setDisable(Lock);
		Btn_Save_LongMargin.setDisable(Lock);
		Btn_Undo_LongMargin.setDisable(Lock);

		Combo_LED.setDisable(Lock);

		Prog_ShortStrokeLimit.setDisable(Lock);
		Prog_LongStrokeLimit.setDisable(Lock);
		Prog_ShortComplianceMargin.setDisable(Lock);
		Prog_LongComplianceMargin.setDisable(Lock);
		TextField_MaximumForce.setDisable(Lock);
		Btn_Save_MaximimForce.setDisable(Lock);
		Slide_MaximumForce.setDisable(Lock);
		Prog_MaximumForce.setDisable(Lock);
		
		// 데이터 조정 버튼(되돌리기) 방지용
		Btn_Undo_ServoID.setDisable(true);
		Btn_Undo_RTDelay.setDisable(true);
		Btn_Undo_ShortLimit.setDisable(true);
		Btn_Undo_LongLimit.setDisable(true);
		Btn_Undo_ShortMargin.setDisable(true);
		Btn_Undo_LongMargin.setDisable(true);
		Btn_Undo_MaximumForce.setDisable(true);
	}

	@FXML
	void Save_DataLock(MouseEvent event) throws Exception {
		if (Save_DataLock_State == 1) {
			// With monitoring running, the write is queued for the monitoring loop and not sent
			// here. In that case the error check below reads SendData_Error as it was last set.
			if (Tgl_Monitoring_State > 0) {
				Manual_ON = 1;
				bAddr = Param.Lock[Param.Addr];
				bSize = Param.Lock[Param.Size];
				bData = Save_DataLock_State;
			} else {
				SendData(Param.Lock[Param.Addr], Param.Lock[Param.Size], Save_DataLock_State);
			}
			if (SendData_Error == 0) {
				// Records 1 as the new lock value so buf matches what the servo was told.
				Param.buf[Param.Lock[Param.index]][Param.newData] = 1;
				Save_DataLock_State = 0;
				// Locked: the parameter controls become read-only.
				Data_Lock(true);
			}
		} else {
			if (Tgl_Monitoring_State > 0) {
				Manual_ON = 1;
				bAddr = Param.Lock[Param.Addr];
				bSize = Param.Lock[Param.Size];
				bData = Save_DataLock_State;
			} else {
				SendData(Param.Lock[Param.Addr], Param.Lock[Param.Size], Save_DataLock_State);
			}
			if (SendData_Error == 0) {
				// Records 0 as the new lock value before the controls are re-enabled.
				Param.buf[Param.Lock[Param.index]][Param.newData] = 0;
				Save_DataLock_State = 1;
				Data_Lock(false);
			}
		}
		// Puts focus back on the toggle so its focus listener stays on the lock parameter.
		Tgl_LockData.requestFocus();
	}

	@FXML
	void Save_Baudrate(ActionEvent event) throws Exception {
		int data = 0;
		String temp = Combo_ServoBaudrate.getValue();

		// servo baud rate code for the selected rate; unknown rates fall back to 57600
		switch (temp) {
		case "115200":
			data = 0x0010;
			break;
		case "57600":
			data = 0x0020;
			break;
		case "19200":
			data = 0x0040;
			break;
		case "9600":
			data = 0x0080;
			break;
		default:
			data = 0x0020;
		}
		// A queued write under monitoring has not reached the servo yet when the error check below
		// runs.
		if (Tgl_Monitoring_State > 0) {
			Manual_ON = 1;
			bAddr = Param.BaudRate[Param.Addr];
			bSize = Param.BaudRate[Param.Size];
			bData = data;
		} else {
			SendData(Param.BaudRate[Param.Addr], Param.BaudRate[Param.Size], data);
		}

		// A failed baud rate write disables the management pane, so no further parameter edits go
		// through.
		if (SendData_Error == 1) {
			PaneManagement.setDisable(true);
		}
	}

	@FXML
	void Save_ForceOff(MouseEvent event) throws Exception {
		if (force_enable_state == 1) {
			if (Tgl_Monitoring_State > 0) {
				Manual_ON = 1;
				bAddr = Param.ForceEnable[Param.Addr];
				bSize = Param.ForceEnable[Param.Size];
				bData = 0;
			} else {
				SendData(Param.ForceEnable[Param.Addr], Param.ForceEnable[Param.Size], 0);
			}
			if (SendData_Error == 0) {
				// Mirrors the sent value into buf only after a successful send.
				Param.buf[Param.ForceEnable[Param.index]][Param.newData] = 0;
				force_enable_state = 0;
			}
		} else {
			if (Tgl_Monitoring_State > 0) {
				Manual_ON = 1;
				bAddr = Param.ForceEnable[Param.Addr];
				bSize = Param.ForceEnable[Param.Size];
				bData = 1;
			} else {
				SendData(Param.ForceEnable[Param.Addr], Param.ForceEnable[Param.Size], 1);
			}
			if (SendData_Error == 0) {
				Param.buf[Param.ForceEnable[Param.index]][Param.newData] = 1;
				force_enable_state = 1;
			}
		}
		// Returns focus to the force toggle so its focus listener stays on the force enable
		// parameter.
		Tgl_ForceON.requestFocus();
	}

	/**
	 * Default action test values: a 2000 interval, positions 0 and 4095 at both ends, and one
	 * repeat.
	 */
	void Action_Initial() {
		Param.buf[Param.Action_Interval[Param.index]][Param.newData] = 2000;
		Param.buf[Param.Action_Position1[Param.index]][Param.newData] = 0;
		Param.buf[Param.Action_Position2[Param.index]][Param.newData] = 4095;
		Param.buf[Param.Action_Repeat[Param.index]][Param.newData] = 1;
	}

	/**
	 * Ties each control's focus change to a parameter index through FocusListener. Each control
	 * should pass the index of the parameter it edits.
	 */
	void SetFocusEvent() {
		TextField_ServoID.focusedProperty().addListener(new FocusListener(Param.ServoID[Param.index]));
		TextField_ReturnDelay.focusedProperty().addListener(new FocusListener(Param.ReturnDelay[Param.index]));
		TextField_ShortStroke.focusedProperty().addListener(new FocusListener(Param.ShortStrokeLimit[Param.index]));
		TextField_LongStroke.focusedProperty().addListener(new FocusListener(Param.LongStrokeLimit[Param.index]));
		TextField_ShortMargin.focusedProperty()
				.addListener(new FocusListener(Param.ShortStokeComlianceMargin[Param.index]));
		TextField_LongMargin.focusedProperty().addListener(new FocusListener(Param.LongStokeComlianceMargin[Param.index]));

		TextField_GoalPosition.focusedProperty().addListener(new FocusListener(Param.GoalPosition[Param.index]));
		TextField_MovingSpeed.focusedProperty().addListener(new FocusListener(Param.MovingSpeed[Param.index]));
		TextField_ForceLimit.focusedProperty().addListener(new FocusListener(Param.ForceLimit[Param.index]));
		TextField_MaximumForce.focusedProperty().addListener(new FocusListener(Param.MaxForce[Param.index]));

		TextField_ActPos1.focusedProperty().addListener(new FocusListener(Param.Action_Position1[Param.index]));
		TextField_ActPos2.focusedProperty().addListener(new FocusListener(Param.Action_Position2[Param.index]));
		TextField_ActInterval.focusedProperty().addListener(new FocusListener(Param.Action_Interval[Param.index]));
		TextField_ActLoop.focusedProperty().addListener(new FocusListener(Param.Action_Repeat[Param.index]));

		Tgl_Monitoring.focusedProperty().addListener(new FocusListener(Param.Monitoring[Param.index]));
		Tgl_LockData.focusedProperty().addListener(new FocusListener(Param.Lock[Param.index]));
		Tgl_ForceON.focusedProperty().addListener(new FocusListener(Param.ForceEnable[Param.index]));

		PresentLoad.focusedProperty().addListener(new FocusListener(Param.PresentLoad[Param.index]));
		PresentVolt.focusedProperty().addListener(new FocusListener(Param.PresentVoltage[Param.index]));
		PresentTemperature.focusedProperty().addListener(new FocusListener(Param.PresentTemperature[Param.index]));
		PresentPosition.focusedProperty().addListener(new FocusListener(Param.PresentPosition[Param.index]));

		// All LED alarm check boxes and their save button share the AlarmLED index, because they
		// edit bits of one value.
		LEDAlarmSet_Ins.focusedProperty().addListener(new FocusListener(Param.AlarmLED[Param.index]));
		LEDAlarm_Overlaod.focusedProperty().addListener(new FocusListener(Param.AlarmLED[Param.index]));
		LEDAlarm_Checksum.focusedProperty().addListener(new FocusListener(Param.AlarmLED[Param.index]));
		LEDAlarm_DataRange.focusedProperty().addListener(new FocusListener(Param.AlarmLED[Param.index]));
		LEDAlarm_Overheating.focusedProperty().addListener(new FocusListener(Param.AlarmLED[Param.index]));
		LEDAlarm_Stroke.focusedProperty().addListener(new FocusListener(Param.AlarmLED[Param.index]));
		LEDAlarm_Volt.focusedProperty().addListener(new FocusListener(Param.AlarmLED[Param.index]));
		Btn_Save_LEDAlarm.focusedProperty().addListener(new FocusListener(Param.AlarmLED[Param.index]));

		// The shutdown alarm controls and the overload prompt share the AlarmShuntdown index in
		// the same way.
		ShutDNAlarm_Ins.focusedProperty().addListener(new FocusListener(Param.AlarmShuntdown[Param.index]));
		ShutDNAlarm_Overload.focusedProperty().addListener(new FocusListener(Param.AlarmShuntdown[Param.index]));
		ShutDNAlarm_Checksum.focusedProperty().addListener(new FocusListener(Param.AlarmShuntdown[Param.index]));
		ShutDNAlarm_DataRange.focusedProperty().addListener(new FocusListener(Param.AlarmShuntdown[Param.index]));
		ShutDNAlarm_Overheating.focusedProperty().addListener(new FocusListener(Param.AlarmShuntdown[Param.index]));
		ShutDNAlarm_Stroke.focusedProperty().addListener(new FocusListener(Param.AlarmShuntdown[Param.index]));
		ShutDNAlarm_Volt.focusedProperty().addListener(new FocusListener(Param.AlarmShuntdown[Param.index]));
		Overload_Check.focusedProperty().addListener(new FocusListener(Param.AlarmShuntdown[Param.index]));
		BtnOverload_Yes.focusedProperty().addListener(new FocusListener(Param.AlarmShuntdown[Param.index]));
		BtnOverload_No.focusedProperty().addListener(new FocusListener(Param.AlarmShuntdown[Param.index]));
		Btn_Save_ShutDownAlarm.focusedProperty().addListener(new FocusListener(Param.AlarmShuntdown[Param.index]));

		// Each slider uses the same index as its text field, so moving between the pair keeps one
		// parameter selected.
		Slide_ShortStrokeLimit.focusedProperty().addListener(new FocusListener(Param.ShortStrokeLimit[Param.index]));
		Slide_LongStrokeLimit.focusedProperty().addListener(new FocusListener(Param.LongStrokeLimit[Param.index]));
		Slide_ShortMargin.focusedProperty()
				.addListener(new FocusListener(Param.ShortStokeComlianceMargin[Param.index]));
		Slide_LongMargin.focusedProperty().addListener(new FocusListener(Param.LongStokeComlianceMargin[Param.index]));
		Slide_GoalPosition.focusedProperty().addListener(new FocusListener(Param.GoalPosition[Param.index]));

		Slide_MovingSpeed.focusedProperty().addListener(new FocusListener(Param.MovingSpeed[Param.index]));
		Slide_ForceLimit.focusedProperty().addListener(new FocusListener(Param.ForceLimit[Param.index]));
		Slide_MaximumForce.focusedProperty().addListener(new FocusListener(Param.MaxForce[Param.index]));

		Btn_Save_ServoID.focusedProperty().addListener(new FocusListener(Param.ServoID[Param.index]));
		Btn_Save_ReturnDalay.focusedProperty().addListener(new FocusListener(Param.ReturnDelay[Param.index]));

		Btn_Save_ShortStrokeLimit.focusedProperty().addListener(new FocusListener(Param.ShortStrokeLimit[Param.index]));
		Btn_Save_LongStrokeLimit.focusedProperty().addListener(new FocusListener(Param.LongStrokeLimit[Param.index]));

		Btn_Save_ShortMargin.focusedProperty()
				.addListener(new FocusListener(Param.ShortStokeComlianceMargin[Param.index]));
		Btn_Save_LongMargin.focusedProperty()
				.addListener(new FocusListener(Param.LongStokeComlianceMargin[Param.index]));

		Btn_Save_GoalPosition.focusedProperty().addListener(new FocusListener(Param.GoalPosition[Param.index]));
		Btn_Goal_Center.focusedProperty().addListener(new FocusListener(Param.GoalPosition[Param.index]));
		Btn_Save_MovingSpeed.focusedProperty().addListener(new FocusListener(Param.MovingSpeed[Param.index]));

		Btn_Save_ForceLimit.focusedProperty().addListener(new FocusListener(Param.ForceLimit[Param.index]));
		Btn_Save_MaximimForce.focusedProperty().addListener(new FocusListener(Param.MaxForce[Param.index]));

		// Connection, search and navigation controls all report the ActionSTART index instead of a
		// parameter they edit.
		Btn_Action.focusedProperty().addListener(new FocusListener(Param.ActionSTART[Param.index]));

		Combo_ServoBaudrate.focusedProperty().addListener(new FocusListener(Param.BaudRate[Param.index]));
		Combo_LED.focusedProperty().addListener(new FocusListener(Param.LED[Param.index]));
		Combo_PortList.focusedProperty().addListener(new FocusListener(Param.ActionSTART[Param.index]));
		Combo_PCBaudRate.focusedProperty().addListener(new FocusListener(Param.ActionSTART[Param.index]));

		Btn_Connect.focusedProperty().addListener(new FocusListener(Param.ActionSTART[Param.index]));
		Bth_Search.focusedProperty().addListener(new FocusListener(Param.ActionSTART[Param.index]));
		List_ServoID.focusedProperty().addListener(new FocusListener(Param.ActionSTART[Param.index]));
		Btn_Management.focusedProperty().addListener(new FocusListener(Param.ActionSTART[Param.index]));
		Btn_System.focusedProperty().addListener(new FocusListener(Param.ActionSTART[Param.index]));

		// Undo buttons use the index of the parameter they restore.
		Btn_Undo_ServoID.focusedProperty().addListener(new FocusListener(Param.ServoID[Param.index]));
		Btn_Undo_RTDelay.focusedProperty().addListener(new FocusListener(Param.ReturnDelay[Param.index]));

		Btn_Undo_ShortLimit.focusedProperty().addListener(new FocusListener(Param.ShortStrokeLimit[Param.index]));
		Btn_Undo_LongLimit.focusedProperty().addListener(new FocusListener(Param.LongStrokeLimit[Param.index]));

		Btn_Undo_ShortMargin.focusedProperty()
				.addListener(new FocusListener(Param.ShortStokeComlianceMargin[Param.index]));
		Btn_Undo_LongMargin.focusedProperty().addListener(new FocusListener(Param.LongStokeComlianceMargin[Param.index]));

		Btn_Undo_MaximumForce.focusedProperty().addListener(new FocusListener(Param.MaxForce[Param.index]));
	}

}
