/*
 * Drives a JavaFX window that opens a serial port, finds servo IDs, shows and edits their
 * registers, plots live readings and flashes firmware. Register values go into the shared
 * Param.buf history and into the controls. Edits are written at once through SendData's
 * write-and-verify loop, or, while monitoring runs, queued as one write in bAddr, bSize and bData.
 * A Timer started in initialize runs ScheduledTask every 30 ms: it probes IDs during a search,
 * steps the action test, sends a queued write, samples readings and advances the firmware update
 * through firmCount. The timer touches the servo only after Connect sets Serial_State to 1.
 */
package Manager;

import SYDAVIO.Mightyzap.MightyZap;
import SYDAVIO.Mightyzap.SerialTest;
import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;
import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Slider;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.scene.shape.Circle;
import javafx.scene.text.Text;
import javafx.stage.FileChooser;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.stage.WindowEvent;
import javafx.util.Duration;

import org.controlsfx.control.ToggleSwitch;

public class MainScreenController implements Initializable{
	//////////////////
	/*MightyZap Parameter Define*/
	/*************************************************************************/
	/**
	 * Shared parameter table. Each entry is an array read by Param.Addr, Param.Size and
	 * Param.index, and buf[index][newData] keeps the last value written. Static, so every
	 * controller instance reads and writes the same parameter buffer.
	 */
	public static MightyZap_Parameter Param = new MightyZap_Parameter();/*MightyZap Parameter Address*/
	public static SplashController info = new SplashController();
	static MightyZap MZap = new MightyZap();					/*Mightyzap library*/
	static DataBase defaultParam = new DataBase();				/*default Setting Parameter*/
	/**
	 * factory_reset_write fills this object's TxBuffer and sets TxBuffer_index, and SendPacket
	 * then writes those bytes; in this class each call to factory_reset_write is followed by
	 * SendPacket.
	 */
	static FactoryReset factoryReset = new FactoryReset();		/*Factory reset command*/

	static SerialPort serialPort = null;
	static OutputStream outStream = null;
	static InputStream inStream = null;

	/**
	 * initialize replaces this Timer with a new one before it schedules ScheduledTask on it.
	 */
	private Timer timer = new Timer();
	/**
	 * Chart line filled by LoadLine. initialize adds it to lineChart once, and LoadLine drops its
	 * oldest points as the x axis scrolls.
	 */
	XYChart.Series<Number,Number> series;
	/**
	 * Tree root whose children are the servos found by a search, each labelled like "[007]:name".
	 * initialize builds a new root, and Search_Motor clears its children before each scan.
	 */
	public TreeItem<String> root = new TreeItem<String>(Setting.ServoListName);
	//------------------------------------- Serial Variables --------------------------------
	public static SerialTest MightyZap = SplashController.MightyZap;

	/*================================== Variable ===================================*/
	int temp[] = new int [40];
	/**
	 * PageState holds these values as literals: 1 while the management page is shown, 0 for the
	 * system page.
	 */
	final int ManagerPage = 1;
	final int SystemPage = 0;
	/**
	 * 1 while force is on. Save_ForceOff flips it, and the ForceON switch is drawn unselected when
	 * it is 1 and selected when it is 0.
	 */
	int force_enable_state = 1; //Enable
	/**
	 * 1 while the data is unlocked. Save_DataLock writes this value itself to the lock register,
	 * so 1 locks and 0 unlocks, and then flips it.
	 */
	int Save_DataLock_State = 1; //unlock
	//------------------------------------- Monitoring Variables --------------------------------
	int Tgl_Monitoring_State = 0;

	//------------------------------------  BaudRemind Variables ----------------------------------
	int BaudRemind_State = 1;
	int IDRemind_State = 0;

	//------------------------------------  FctoryResetState Variables ----------------------------------
	int FctoryResetState = 0;
	/**
	 * 1 after a successful Connect. The timer task does nothing while it is 0.
	 */
	int Serial_State = 0; //close
	/**
	 * 1 while the timer probes one ID per tick; Search_Motor flips it between 0 and 1.
	 */
	int Search_state = 0;
	int Monitor_State;
	/*=============================== Error Flag ======================================*/
	int Error = 0;
	/**
	 * The timer repaints the error labels only when Error differs from this copy, so the overload
	 * warning opens once per change and not on every tick.
	 */
	int preError = 0;
	int ping_cnt = 0;

	int Connect_State = 0;
	int pValu_Max = 0;
	int maxAcc = 0;
	int maxDecel = 0;
	int MotorName;
	/**
	 * 1 for the management page, 0 for the system page. The timer runs the action test, queued
	 * writes and monitoring only at 1, and runs the firmware steps only when it is not 1.
	 */
	int PageState = 1; //Management
	//  ---- Error Check Retry Variables -----------
	int ErrorCnt = 0;
	/**
	 * Set to 1 when the ten tries run out. Callers test it right after a send to roll back their
	 * history and controls. The queued path clears it to 0 because nothing has been sent yet.
	 */
	int SendData_Error = 0;
	/**
	 * Current stroke limits, kept in step with the servo by Load_data and the two stroke-limit
	 * save handlers. Each one clamps the other's slider and text, so the short limit never passes
	 * the long one.
	 */
	int shortLimit;
	int LongLimit;

	/*******************************변수모아놓은 곳 *****************************************/
	int bAddr; // 모니터링, 데이터값 수정용 임시 변수
	int bSize;

	int bData;
	/**
	 * When 1, the queued-write tick sends Acc, Decel and pGain through SendData instead of
	 * bAddr/bSize/bData, and then clears it.
	 */
	int bPerformance = 0;

	/**
	 * 1 once Select_ID has loaded a servo. Connect and Search_Motor clear it, and Go_Management
	 * rereads the registers only while it is 1.
	 */
	int IDSelect = 0;
	/**
	 * Serial ports found by searchForPorts, which then selects the last one, at index Port_Cnt -
	 * 1.
	 */
	int Port_Cnt = 0;
	//Setting.txt 로부터 값을 읽어와서 저장해두는 변수
	//--------------------- Tooltip Variables --------------------------
	String Language ="Kor";
	/**
	 * Loaded from setting.txt. "SResolution" selects that radio button, and any other value
	 * selects LResolution.
	 */
	String Resolution ="SResolution";
	/**
	 * Fourth entry of setting.txt, written back unchanged each time the file is rewritten.
	 */
	String dataVersion;
	final int Kor =0;
	final int Eng =1;
	/**
	 * Rows of PerformanceData filled by Load_Information; lookups scan rows 0 to row - 1.
	 */
	int		row= 0;
	/**
	 * Fraction of the hex file sent so far, set by firmware4. The timer shows it as a percent
	 * capped at 100.
	 */
	double prograss = 0;
	double iii = 0;
	/**
	 * One row per line of the model data file, at most 50 rows. Columns 0 to 3 hold the model
	 * number, name, stroke and force texts that Load_data and serchingName read; column 4 is read
	 * from the file as well.
	 */
	String[][] PerformanceData = new String[50][15];

	Boolean Moving_Enable = false;
	/**
	 * Timer ticks since the current action cycle began. The timer adds one on every
	 * management-page tick, and Action resets it to 0 when a test starts.
	 */
	int movingCnt;
	/**
	 * Half-cycle length in timer ticks: Position1 is sent at tick 1, Position2 at this tick, and
	 * the cycle ends at twice this value.
	 */
	int Moving_Interval = 0;
	int Position1;
	int Position2;
	/**
	 * Cycles left in the action test. 255 means repeat until stopped, and the timer does not count
	 * it down then.
	 */
	int Repeat;
	//------------------------------------  Manual function Variables ----------------------------------
	int Manual_ON; // 모니터링모드에서 자동전송시 보내기 위함.
	int Manual_Data;
	int Manual_Sel = 0;
	/**
	 * Reading polled while monitoring: 1 load, 2 voltage, 3 temperature, 4 position. Any other
	 * value reads nothing, so the chart keeps plotting the last sample.
	 */
	int Monitor_Sel = 0;

	/**
	 * pGain, Acc and Decel are what the timer writes when bPerformance is 1.
	 */
	int pGain;
	int dGain;
	int iGain;
	int Acc;
	int Decel;
	//------------------------------------  servo parameter Variables ----------------------------------
	int Servo_ID = 0; // Selected the ID of TreeItem

	int Servo_ID_Cnt=0; // ID currently probed while searching
	int Servo_ID_Index = 0; //Store array(IDList) index
	/**
	 * Selected tree row minus one, since row 0 is the root; it indexes IDList for the selected
	 * servo.
	 */
	int ServoID_Treeview_index=0;
	/**
	 * Latest monitoring sample. LoadLine plots it only when it lies in 0 to 4095, but still feeds
	 * it into the running average.
	 */
	int ReceiveData;
	/**
	 * 1 when ReceiveData is a voltage reading, so that LoadLine plots it divided by ten; LoadLine
	 * clears it after each point.
	 */
	int readVolt = 0;
	/**
	 * Last five samples, newest at index 0; LoadLine shows the mean of the newest three in
	 * testTXT.
	 */
	int ReceiveDatabuf[] = new int[5];
	/**
	 * IDs found in search order; entries 0 to Servo_ID_Index - 1 are valid, out of 100 slots.
	 */
	int IDList[] = new int[100];
	/**
	 * Param index of the control that last lost focus. FocusListener passes it to LoadData when a
	 * control with a different index gains focus.
	 */
	int lost_Focus;

	int AlarmLedData = 0;
	/**
	 * These two flags are set by the alarm check box handlers and cleared when the alarms are
	 * saved or when SaveCheck asks about them. LoadData reads them to decide whether leaving an
	 * alarm group asks to save.
	 */
	int AlarmSD_changed = 0; // Boolean Type, 1; changed
	int AlarmLEDchanged = 0; // Boolean Type, 1; changed
	String ServoID_List[] = new String[10];

	//그 외 클래스 변수들
	/*=============================== Text Setting  ======================================*/
	public static setting Setting = new setting();

	//*****************************************
	//Reloads the last edited parameter once another field gains focus
	class FocusListener implements ChangeListener<Boolean>{
		int ParamID;
		FocusListener(int ParamID){
			this.ParamID = ParamID;
		}
		@Override
		public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
			// Focus lost records whose value may be unsaved; focus gained checks that value unless
			// it belongs to this same group. lost_Focus starts at 0, which LoadData ignores.
			if(!newValue){
				lost_Focus = ParamID;
			}
			else{
				if(lost_Focus != ParamID){
					try {
						// Exceptions from LoadData, such as a non-numeric field, are printed and
						// the focus change goes ahead.
						LoadData(lost_Focus);
					} catch (Exception e) {
						e.printStackTrace();

					}
				}

			}
		}
	}
	//****************************************************
	//Frimware Update Parameter
	File saveFile;
	FileReader filereader;
	BufferedReader bufReader;
	// ------------------------------------- Variables Definition --------------------------------------------
	int firmware_update = 0;
	int firmCount = 0;
	int PLS_Data_buf[] = new int[7];
	long Address;
	long Address_1;
	int CheckSumBuf;
	long errorcount;
	int index;
	int CheckSum;
	boolean FileEndFlag;
	int RowTextStartIndex;
	int row_Length;
	String linetxt;
	String line_buf;
	char start[] = new char[1];
	int connect_sign_count;


	//Registration Interval;
	int chartCnt = 0;
	int registration_Cnt = 0;
	int regist_pGain ;
	int regist_iGain ;
	int regist_dGain ;
	int sameLine = -1;
	String sameModel = "";
	String registrationText;

	@FXML
	private AnchorPane MainRootS;
	@FXML
	private AnchorPane MainRootL;

	@FXML
	private ToggleSwitch Tgl_LockData;

	@FXML
	private ToggleSwitch Tgl_ForceON;

	@FXML
	private ToggleSwitch Tgl_IDRemind;

	@FXML
	private ToggleSwitch Tgl_BaudRemind;

	@FXML
	private ToggleSwitch Tgl_Monitoring;

	@FXML
	private ScrollPane scrollPane;

	@FXML
	private Text test;

	@FXML
	private LineChart<Number,Number> lineChart;		//Monitoring Graph Object

	@FXML
	private Hyperlink Link_ServoList;

	@FXML
	private ProgressBar Prog_ShortStrokeLimit;

	@FXML
	private ProgressBar Prog_LongStrokeLimit;

	@FXML
	private ProgressBar Prog_ShortComplianceMargin;

	@FXML
	private ProgressBar Prog_LongComplianceMargin;

	@FXML
	private ProgressBar Prog_GoalPosition;

	@FXML
	private ProgressBar Prog_MovingSpeed;

	@FXML
	private ProgressBar Prog_ForceLimit;

	@FXML
	private ProgressBar Prog_MaximumForce;

	@FXML
	private ProgressBar progressBar1;

	@FXML
	private ProgressBar SerchPrograss2;

	@FXML
	private ProgressIndicator SerchPrograss;

	@FXML
	private Pane PaneSystem;

	@FXML
	private Pane PaneManagement;

	@FXML
	private Pane Information;

	@FXML
	private Pane Pane_Parameter;

	@FXML
	private Pane Pane_Performance;

	@FXML
	private Pane Pane_Completed;

	@FXML
	private Pane Pane_Link;

	@FXML
	private Pane FirmwareUpdate;

	@FXML
	private Pane Registration;

	@FXML
	private Pane Overload_Check;

	@FXML
	private Pane Pane_SaveCheck;

	@FXML
	private Pane Pane_Resolution;

	@FXML
	private Pane Pane_Language;

	@FXML
	private Pane Pane_Motion;

	@FXML
	private Pane Pane_Monitoring;

	@FXML
	private Pane Pane_LEDAlarm;

	@FXML
	private Pane Pane_Shutdown;

	@FXML
	private Pane Pane_IDWarning;

	@FXML
	private Pane Pane_ServoList;

	@FXML
	private Label Q_DataLock;

	@FXML
	private Label InstructionError;

	@FXML
	private Label OverloadError;

	@FXML
	private Label ChecksumError;

	@FXML
	private Label DatarangeError;

	@FXML
	private Label OverheatingError;

	@FXML
	private Label StrokeLimitError;

	@FXML
	private Label InputvoltageError;

	@FXML
	private Label Lable_SerialNo;

	@FXML
	private Label Lable_ModelName;

	@FXML
	private Label Lable_Stroke;

	@FXML
	private Label Lable_Stroke1;

	@FXML
	private Label Lable_Force;

	@FXML
	private Label Lable_Force1;
	@FXML
	private Label Lable_Version;

	@FXML
	private Label Lable_InputVoltage;

	@FXML
	private Label LAble_Temp;

	@FXML
	private Label Q_Information;

	@FXML
	private Label Q_Parameter;

	@FXML
	private Label Q_Motion;

	@FXML
	private Label Q_Error;

	@FXML
	private Label Q_Performance;

	@FXML
	private Label Q_Monitor;

	@FXML
	private Label updateTXT;

	@FXML
	private Label cFrimewareVersion;

	@FXML
	private Label RegistrationLabel;

	@FXML
	private Label OverlaodAlarm;

	@FXML
	private Label Label_SaveCheck;

	@FXML
	private Label tttt;

	@FXML
	private Label Lable_ServoListMain;

	@FXML
	private TreeView<String> List_ServoID;

	@FXML
	private Circle Tgl_RaudRemind_CC;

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
	private Button Btn_Save_BaudRate;

	@FXML
	private Button Btn_Management;

	@FXML
	private Button Btn_System;

	@FXML
	private Button Btn_Save_ShutDownAlarm;

	@FXML
	private Button Btn_Save_LEDAlarm;

	@FXML
	private Button tn_Monitor_BG;

	@FXML
	private Button Btn_Update;

	@FXML
	private Button FirmCompleted;

	@FXML
	private Button Btn_Reset;

	@FXML
	private Button Btn_Restrat;

	@FXML
	private Button Btn_Open;

	@FXML
	private Button BtnOverload_Yes;

	@FXML
	private Button BtnOverload_No;

	@FXML
	private Button Btn_Goal_Center;

	@FXML
	private Button Btn_IDWarning;

	@FXML
	private Button Btm_ServoListLink;

	//Register-------------------------------------------------------
	@FXML
	private Button Btn_ServoList_Update;

	@FXML
	private Button Btn_ServoList_Cancel;
	//---------------------------------------------------------------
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
	private Button Btn_SaveCheck;

	@FXML
	private Button Btn_SaveDiscard;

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
	private Slider Tgl_Force;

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
	private TextField TextField_ActSpeed;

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
	private TextField firmware_filename;

	@FXML
	private TextField testTXT;

	/************************* 모니터링 Radio ********************/
	@FXML
	private RadioButton PresentLoad;

	@FXML
	private RadioButton PresentVolt;

	@FXML
	private RadioButton PresentTemperature;

	@FXML
	private RadioButton PresentPosition;

	@FXML
	private RadioButton PresentCurrent;

	@FXML
	private RadioButton LangKor;

	@FXML
	private RadioButton LangEng;

	@FXML
	private RadioButton SResolution;

	@FXML
	private RadioButton LResolution;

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


	@FXML
	private AnchorPane Main;
	/**
	 * Writes the bytes that factoryReset.factory_reset_write just built, from index 0 up to
	 * TxBuffer_index, one raw write each. Call factory_reset_write first.
	 */
	public void SendPacket() throws Exception
	{
		int i;

		for (i = 0; i <factoryReset.TxBuffer_index; i++) {

			MightyZap.writeRaw(factoryReset.TxBuffer[i]);

		}
	}
	/**
	 * Characters of the hex file counted so far by firmware4, compared with CodeLength, the file
	 * size in bytes; their ratio is the progress shown.
	 */
	int fileLength;
	int CodeLength;
	/**
	 * Locks the controls that could disturb the port or the selection during an update and sets
	 * firmCount to 1. The timer runs the firmware steps only while a port is open, no search runs
	 * and PageState is not 1, so the update proceeds from the system page. OnFrimCompleted unlocks
	 * these controls again.
	 */
	void firmware0(){
		//--------------------------------//
		//disable controls during the update//
		Pane_Link.setDisable(true);
		Pane_Resolution.setDisable(true);
		// The language pane is locked only for the SYDAVIO publisher.
		if(Setting.publisher == Setting.SYDAVIO)
			Pane_Language.setDisable(true);
		Btn_Update.setDisable(true);
		Btn_System.setDisable(true);
		Btn_Open.setDisable(true);
		Btn_Connect.setDisable(true);
		Bth_Search.setDisable(true);
		List_ServoID.setDisable(true);
		Btn_Management.setDisable(true);
		Combo_PortList.setDisable(true);
		Combo_PCBaudRate.setDisable(true);
		Tgl_IDRemind.setDisable(true);
		Tgl_BaudRemind.setDisable(true);

		Btn_Reset.setDisable(true);
		Btn_Restrat.setDisable(true);
		firmCount = 1;
		//------------------------------//
	}
	/**
	 * First step. It sends the reset packet built with 0xfe and 0x04, waits 25 ms, empties the
	 * receive buffer, moves the host port to 115200, switches the link to its search timeout, and
	 * zeroes connect_sign_count for the polling in firmware2. Any exception is dropped, and the
	 * timer still moves on to step 2.
	 */
	void firmware1(){
		try {
			/*firmware update start control;*/
			start[0] = 'P';
			factoryReset.factory_reset_write(0xfe,0x04);
			SendPacket();
			Thread.sleep(25);
			MightyZap.clearBuffer();
			MightyZap.setBaudrate(115200);
			connect_sign_count = 0;
			MightyZap.searchTimeout();

		} catch (Exception e) {
		}
	}

	/**
	 * Sends the start character once and returns the byte read back, or 0 if the write or read
	 * throws. Each call adds one to connect_sign_count, which the timer uses to show a reconnect
	 * hint after 50 tries and to give up after 500; a reply of 0x37 moves the timer to step 3.
	 */
	int firmware2(){
		int temp = 0;
		try {
			MightyZap.writeRaw(start[0]);
			temp =  MightyZap.readRaw();
			connect_sign_count++;
		} catch (Exception e) {
		}
		return temp;
	}

	/**
	 * Sends the single byte 0x65, waits two seconds, then reads until a byte of at least 0x0d
	 * arrives. It then resets the address, end flag, error and length counters, opens a reader on
	 * saveFile for firmware4 and restores the link's normal timeout. Exceptions are dropped; if
	 * the file cannot be opened, no new reader is set and firmware4 fails on its first row, which
	 * ends the update.
	 */
	void firmware3(){
		try {
			/*firmware update start control;*/
			PLS_Data_buf[0] = 0x65;
			MightyZap.write(PLS_Data_buf,0,1);
			Thread.sleep(2000);
			int temp;
			do{
				temp =  MightyZap.readRaw();

			}while(temp < 0x0d);
			Address = 0;
			FileEndFlag = true;
			errorcount = 0;
			RowTextStartIndex =1;
			Address_1 = 0;
			fileLength =0;
			filereader = new FileReader(saveFile);
			bufReader = new BufferedReader(filereader);
			MightyZap.NormalTimeout();
		} catch (Exception e) {
		}
	}
	/**
	 * Sends one line of the hex file per timer tick. A line holds the byte count in hex at
	 * characters 1 to 2, the address at 3 to 6 and the data from character 9. The data go out as a
	 * 0x41 address command, a 0x43 length command, then four bytes per write, and finally the
	 * address again and 0x6d; each command waits for a reply byte below 0x0d. Sending the last row
	 * sets firmCount to 5.
	 */
	void firmware4(){
		try {
			{
				RowTextStartIndex =1;
				linetxt= bufReader.readLine();
				// Example: a line starting ":10" with address "0100" gives row_Length 16 and
				// Address 256, and line_buf takes the 32 data characters.
				row_Length = Integer.parseInt(linetxt.substring(RowTextStartIndex,RowTextStartIndex+2), 16);
				Address = Integer.parseInt(linetxt.substring(RowTextStartIndex+2,RowTextStartIndex+2+4),16);
				line_buf = linetxt.substring(RowTextStartIndex+6+2,RowTextStartIndex+2+6+(row_Length*2));
				// A rough count of the characters this line took, 1 + 2 × length + 13, so a
				// 16-byte row adds 46 toward the progress ratio.
				fileLength += (RowTextStartIndex+(row_Length *2)+13);
				// A row shorter than 16 bytes is taken as the last one and is still sent. A full
				// row whose address is lower than the previous row's is taken as past the end:
				// row_Length becomes 0, so none of it is sent, and the update finishes.
				if(row_Length <16)
				{
					FileEndFlag = false;
				}else{
					if(Address < Address_1)
					{
						FileEndFlag = false;
						row_Length = 0;
					}
				}
				Address_1 = Address;
			}
			if(row_Length != 0)
			{
				PLS_Data_buf[0] = 0x41;
				// The address goes out divided by four, high byte first: address 256 becomes 64,
				// sent as 0 and 64.
				PLS_Data_buf[1] = (int) ((Address>>2)>> 8)&0xff;
				PLS_Data_buf[2] = (int) ((Address>>2)% 256)&0xff;
				MightyZap.write(PLS_Data_buf,0,3);
				int temp;

				// Waits for a reply below 0x0d. The reply is appended to line_buf as decimal text
				// after the hex data; only the first 2 × row_Length characters are parsed, so this
				// text does not reach the bytes sent.
				do{temp = 	MightyZap.readRaw();}
				while(temp >= 0x0d);
				line_buf += temp;


				/*******************Send data************************/
				PLS_Data_buf[0] = 0x43;
				// The count is rounded up to a multiple of four so the data fit whole four-byte
				// writes: 16 stays 16, and 10 becomes ((10 - 1) / 4) × 4 + 4 = 12.
				PLS_Data_buf[1]	= row_Length;
				PLS_Data_buf[1] = PLS_Data_buf[1] -1;
				PLS_Data_buf[1] = PLS_Data_buf[1]/4;
				PLS_Data_buf[1] = PLS_Data_buf[1]*4;
				PLS_Data_buf[1] = PLS_Data_buf[1]+ 4;
				MightyZap.write(PLS_Data_buf,0,2);

				do{	temp = 	MightyZap.readRaw();}
				while(temp  >= 0x0d);
				line_buf += temp;
				index =0;
				CheckSum = 0;
				// Each pass sends four bytes, and once the row's bytes run out the rest are padded
				// with 0xff; with 10 bytes, the third pass sends two data bytes and two 0xff.
				// index moves eight hex characters per pass.
				do{
					if(row_Length >0)
					{
						PLS_Data_buf[0] = Integer.parseInt(line_buf.substring(index,index+2),16);
						row_Length--;
					}
					else{
						PLS_Data_buf[0] = 0xff;
					}

					if(row_Length >0)
					{
						PLS_Data_buf[1] = Integer.parseInt(line_buf.substring(index+2,index+4),16);
						row_Length--;
					}
					else{
						PLS_Data_buf[1] = 0xff;
					}

					if(row_Length >0)
					{
						PLS_Data_buf[2] = Integer.parseInt(line_buf.substring(index+4,index+6),16);
						row_Length--;
					}
					else{
						PLS_Data_buf[2] = 0xff;
					}

					if(row_Length >0)
					{
						PLS_Data_buf[3] = Integer.parseInt(line_buf.substring(index+6,index+8),16);
						row_Length--;
					}
					else{
						PLS_Data_buf[3] = 0xff;
					}
					MightyZap.write(PLS_Data_buf,0,4);
					// The checksum includes the 0xff padding, matching the rounded length
					// announced above.
					CheckSum += (PLS_Data_buf[0]+PLS_Data_buf[1]+PLS_Data_buf[2]+PLS_Data_buf[3]);
					temp =  MightyZap.readRaw();

					index +=8;
					CodeLength = (int)saveFile.length();
				}while(row_Length >0);
				/*****************write check sum***********************/
				try{
					// Two more bytes are read, and the last one is compared with the sum modulo
					// 256. A mismatch only counts up errorcount and does not stop the update.
					temp =  MightyZap.readRaw();
				} catch(Exception ex)
				{
				}
				try{
					temp =  MightyZap.readRaw();
				} catch(Exception ex)
				{
				}
				CheckSumBuf = CheckSum%256;
				if(temp != CheckSumBuf)
				{
					errorcount++;
				}

				// The address is sent again before 0x6d, and each command waits for a reply below
				// 0x0d.
				PLS_Data_buf[0] = 0x41;
				PLS_Data_buf[1] = (int) ((Address>>2)>> 8);
				PLS_Data_buf[2] = (int) ((Address>>2)%256);

				MightyZap.write(PLS_Data_buf,0,3);
				do{ temp = 	MightyZap.readRaw();}
				while(temp  >= 0x0d);

				/*****************flash write*****************************/
				PLS_Data_buf[0] = 0x6d;
				MightyZap.write(PLS_Data_buf,0,1);
				do{temp = 	MightyZap.readRaw();}
				while(temp  >= 0x0d);

				// Example: 2,300 characters counted of a 23,000-byte file puts the bar at 0.1.
				prograss = (double) fileLength / CodeLength;
				progressBar1.setProgress(prograss);
			}
			// After the last row the reader is closed, and firmCount 5 makes the next tick run
			// firmware5.
			if(FileEndFlag == false)
			{
				firmCount = 5;
				bufReader.close();
			}
		} catch (Exception e) {
			// A row that cannot be read, parsed or sent ends the update; the timer reports it as
			// failed.
			e.printStackTrace();
			firmCount = 0;
			try { bufReader.close(); } catch (Exception ex) { }
		}
	}

    /**
     * Final step. It sends 'E' and reads one reply byte, returns the host port to 57600, sets the
     * servo's baud code to 32, then sends a reset packet built with 254 and 0x03 and a
     * FactoryReset to ID 254, each followed by a 500 ms pause. firmCount goes to 0 only at the
     * end, so if any call throws, the timer runs this step again on the next tick.
     */
    void firmware5() throws Exception{
        PLS_Data_buf[0] = 'E';
        MightyZap.write(PLS_Data_buf, 0, 1);
        MightyZap.readRaw();

        MightyZap.setBaudrate(57600);

        Thread.sleep(500);
        MightyZap.BaudRate(Servo_ID,32); // 보레이트를 57600 으로 설정
        factoryReset.factory_reset_write(254,0x03); // 팩토리 리셋
        SendPacket();
        Thread.sleep(500);
        MightyZap.FactoryReset(254,0x00);
        Thread.sleep(500);
        firmCount=0;
    }

    int FrimCompletedStete=0; // 펌웨어가 완료되었을 때 메인스크린이 넘어갈 수 있도록


    /**
     * SaveCheck passes this field to the Save_ handlers it calls. It is not assigned in this
     * class, so they receive null, and none of those handlers reads its event argument.
     */
    private ActionEvent event;

    @FXML
    void Go_ServoListLink(ActionEvent event) throws  Exception{
        if (Desktop.isDesktopSupported()) {
            Desktop desktop = Desktop.getDesktop();
            if (desktop.isSupported(Desktop.Action.BROWSE)) {
                // The browser is started off the JavaFX thread, where Desktop.browse would hang the window.
                new Thread(() -> {
                try {
                    desktop.browse(new URI ("http://www.servo-maker.example/ko/digitalarchive10/?mod=document&pageid=1&uid=72"));
                } catch (Exception e) {
                    // Error
                }
                }).start();
            }
        }
        if(Language.equals("Kor")){
            Lable_ServoListMain.setText("아래의 [업데이트] 버튼을 눌러 다운로드 받은 서보 모터의 최신 모델 데이터 파일(Data.txt)을 선택하여 업데이트를 진행하여 주십시오");
        }
        else{
            Lable_ServoListMain.setText("Click [Update] button below and than select the latest servo data file(data.txt) which you downloaded. Then update runs.");
        }
        Btn_ServoList_Update.setDisable(false);
    }

    /**
     * Copies one byte per read with no buffering. An IOException is printed and thrown on, so the
     * caller does not report a failed copy as done. If an exception is thrown, the open streams
     * are not closed.
     */
    public static void fileCopy(String inFileName, String outFileName) {
        try {
            FileInputStream fis = new FileInputStream(inFileName);
            FileOutputStream fos = new FileOutputStream(outFileName);

            int data = 0;
            while ((data = fis.read()) != -1) {
                fos.write(data);
            }
            fis.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Lets the user pick a .txt model data file, copies it over ./data/Data.txt, reloads
     * PerformanceData and rescans. Search_Motor toggles the search, so when one is running the
     * first call stops it and, after a one-second pause on the JavaFX thread, the second call
     * starts a new one; when none runs, the second call alone starts one. A failed copy throws
     * UncheckedIOException before any of this happens.
     */
    void ServoListUpdate(ActionEvent event) throws Exception{
        FileChooser fileChooser =
                new FileChooser();  //파일을 선택하도록 대화 상자 오픈
        fileChooser.setTitle("Open Resource File"); // 대화상자의 제목
        fileChooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("All Files", "*.txt")); // 선택한 파일의 확장자 필터
        //여기서 필터에 걸리는 파일은 .txt 만 필터링됨
        // Passing a null owner leaves the dialog without a parent window. The call blocks until
        // the user picks a file or cancels, and a cancel returns null.
        saveFile = fileChooser.showOpenDialog(null); //이 위치에서 파일이 선택될 때까지 대기한다.

        if (saveFile != null) { //파일을 선택한 경우만 일을 한다.
            System.out.print(saveFile.getPath());  // 선택한 파일의 경로 및 파일명을 출력한다.
            // This overwrites ./data/Data.txt in place, and Load_Information() below reads the
            // model data again after the copy.
            fileCopy(saveFile.getPath(),"./data/Data.txt");
            Btn_ServoList_Cancel.setText("OK");
            if(Language.equals("Kor")){
                Lable_ServoListMain.setText("서보 모델데이터 업데이트가 완료되었습니다.\n서보모터 검색을 재시작 합니다.");
            }
            else{
                Lable_ServoListMain.setText("Update for servo model data is completed.\nRestart searching servo motor.");
            }
            Load_Information();
            Btn_ServoList_Update.setDisable(true);
            if(Search_state ==1){
                Search_Motor(event); // 기존에 들어와 있던게 있으면 리스트를 초기화
            }
            Thread.sleep(1000);
            Search_Motor(event); //서보모터 잡으러 ㄱㄱ
        }
    }


    @FXML
    void ON_ServoListUpdate(ActionEvent event) throws Exception{
        ServoListUpdate(event);
    }



    /**
     * Called from the timer, through Platform.runLater, when a found model number has no row in
     * PerformanceData and the publisher is Setting.SYDAVIO. It brings the servo list panel forward
     * with the Cancel and download link buttons enabled; the Update button keeps its current
     * state.
     */
    public void DownloadLink(){
        if(Language.equals("Kor"))
            Lable_ServoListMain.setText("연결한 서보모터의 모델데이터 다운로드가 필요합니다. 아래의 링크를 클릭하면 최신 모델 데이터 파일을 다운로드 받을 수 있는 페이지로 연결이 됩니다. 우선 최신 모델 데이터 파일을 다운로드 받아 주십시오.");
        else
            Lable_ServoListMain.setText("Your software needs updated servo model data of connected servo motor.Click the download link below and you will see a webpage to download the servo model data file. Download the file for next step.");
        Btn_ServoList_Cancel.setText("Cancel");
        Pane_ServoList.toFront();
        Btn_ServoList_Cancel.setDisable(false);
        Btm_ServoListLink.setDisable(false);
        Pane_ServoList.setDisable(false);
    }

    @FXML
    void On_Update_Servo_List(ActionEvent event) throws Exception{
        if(Language.equals("Kor")) {
            Lable_ServoListMain.setText("다운로드 받은 최신 서보모터 모델데이터 파일(Data.txt)를 선택한 후, 아래 업데이트 버튼을 눌러 업데이트를 완료해 주십시오.");
        }else {
            Lable_ServoListMain.setText("Select servo motor model data you downloaded, then click “update” button below to complete update process.");
        }
        Btn_ServoList_Cancel.setText("Cancel");
        Pane_ServoList.toFront();
        Btn_ServoList_Update.setDisable(false); //업데이트 버튼 활성화
        Btn_ServoList_Cancel.setDisable(false); // 캔슬버튼 활성화
        Btm_ServoListLink.setDisable(false); //다운로드 링크 버튼 활성화
        Pane_ServoList.setDisable(false);
    }


    @FXML
    void Btn_ServoList_Close(ActionEvent event) throws Exception{
        Btn_ServoList_Update.setDisable(true); //업데이트 버튼 비활성화
        Btn_ServoList_Cancel.setDisable(true); //캔슬버튼 비활성화
        Btm_ServoListLink.setDisable(true); //다운로드링크버튼 비활성화
        Pane_ServoList.setDisable(true);
        Pane_ServoList.toBack(); // 창 숨기기
    }
    @FXML
    void OnFrimCompleted(ActionEvent event) throws Exception{
        // 펌웨어 업데이트 이후 메인화면으로 복귀하기
        Pane_Resolution.setDisable(false);
        if (Setting.publisher == Setting.SYDAVIO) {
            Pane_Language.setDisable(false);
        }
        Pane_Completed.toBack();
        progressBar1.setProgress(0);
        updateTXT.setText(" ");
        FrimCompletedStete =0;
        PaneSystem.setDisable(false);
        updateTXT.setText("Ready");
        progressBar1.setDisable(false);
        Btn_Connect.setDisable(false);
        Bth_Search.setDisable(false);
        List_ServoID.setDisable(false);
        Btn_Management.setDisable(false);
        Combo_PortList.setDisable(false);
        Combo_PCBaudRate.setDisable(false);
        Tgl_IDRemind.setDisable(false);
        Tgl_BaudRemind.setDisable(false);
        Btn_Reset.setDisable(false);
        Btn_Restrat.setDisable(false);
        Pane_Completed.setDisable(true);
        Pane_Link.setDisable(false);
        Btn_Update.setDisable(false);
        Btn_System.setDisable(false);
        Btn_Open.setDisable(false);
        Search_Motor(event); //서보모터 잡으러 ㄱㄱ
    }
    /**
     * firmware0 sets firmCount to 1 and firmware1 runs here at once. firmCount is then set to 1
     * again, so the timer's step-1 branch runs firmware1 a second time before moving to step 2.
     */
    void ON_FirmwareUp1(){
        // 펌웨어 업데이트 첫 단계를 시작하고 단계 카운터를 설정
        firmware0();
        firmware1();
        firmCount =1;
    }

    @FXML
    void firmwareUpdate(ActionEvent event) throws Exception{
        if(Servo_ID_Index <=1) {
            updateTXT.setStyle("-fx-font-fill : black");
            updateTXT.setText("Checking System");
            Alert alert = new Alert(Alert.AlertType.INFORMATION);
            alert.setTitle("Message");
            alert.setHeaderText("Caution");
            alert.getDialogPane().setPrefWidth(600);
            if (Language.equals("Kor"))
                alert.setContentText("업데이트 전, 통신선, 전원선의 연결상태에 문제가 없는지 확인해주세요.\n" +
                        "업데이트 중 케이블 통신선이 빠지지 않도록 각별히 유의하여 주시기 바랍니다.\n" +
                        "케이블이 빠지게 될 경우 서보모터의 시스템 복구가 어려울 수 있습니다.\n" +
                        "준비되었으면 OK 를 눌러주십시오.");
            else {
                alert.setContentText("Make sure all wiring connections are okay(power and communication) before firmware update and pay close attention not to fall out wires during update process. Otherwise, system restore at user’s end can be difficult.\n" +
                        "Click “OK” when you are ready");
            }
            ButtonType BtnOK = new ButtonType("OK");
            alert.getButtonTypes().setAll(BtnOK);

            Optional<ButtonType> result = alert.showAndWait();
            if (result.get() == BtnOK) {
                ON_FirmwareUp1();
            }
        }
        else {
            Alert alert = new Alert(Alert.AlertType.ERROR);
            alert.setTitle("Message");


            if(Language.equals("Kor"))
                alert.setHeaderText("하나의 Servo만 연결하신 후 서보모터를 재검색해 주세요 .");
            else
                alert.setHeaderText("After connecting only one Servo,\nplease try again to search servo motor.");
            alert.show();
        }
    }


    /**
     * Reads setting.txt in the same layout as Load_Setting but without touching the controls. The
     * header line is skipped and the next three give Language, Resolution and dataVersion. Any
     * failure is dropped, and the fields not reached keep what they held.
     */
    void read_Setup(){
        // Setting.txt 값을 불러와 저장해옴
        String line = "";
        Path data = Paths.get("./data/setting.txt");
        try (BufferedReader reader = Files.newBufferedReader(data)) {
            line = reader.readLine();
            line = reader.readLine();
            StringTokenizer tokens = new StringTokenizer(line);
            tokens.nextToken(" ");
            Language = tokens.nextToken(" ");

            line = reader.readLine();
            tokens = new StringTokenizer(line);
            tokens.nextToken(" ");
            Resolution = tokens.nextToken(" ");

            line = reader.readLine();
            tokens = new StringTokenizer(line);
            tokens.nextToken(" ");
            dataVersion = tokens.nextToken(" ");


        } catch (Exception e) {

        }
    }

    @FXML
    void OnSResolution(ActionEvent event){
        try {
            read_Setup();
            // FileWriter truncates the file, so all four lines are written again in the order
            // Load_Setting reads them.
            BufferedWriter out = new BufferedWriter(new FileWriter("./data/setting.txt"));
            String s;
            s = "[Setting]";
            out.write(s);
            out.newLine();

            s = "Language " + Language;
            out.write(s);
            out.newLine();

            s = "Resolution " + "SResolution";
            out.write(s);
            out.newLine();

            s = "DataVersion " + dataVersion;
            out.write(s);
            out.close();

            Alert alert = new Alert(Alert.AlertType.INFORMATION);
            alert.setTitle("Message");
            alert.setHeaderText("The program is restarted.");
            ButtonType BtnRestart = new ButtonType("Restart");
            alert.getButtonTypes().setAll(BtnRestart);

            // The dialog and the restart run on a later pulse of the JavaFX thread. If writing the
            // file failed, the IOException catch skips the dialog entirely.
            Platform.runLater(() -> {


                Optional<ButtonType> result = alert.showAndWait();
                try {
                    if (result.get() == BtnRestart) {
                        Parent root = null;
                        if(Setting.publisher ==Setting.SYDAVIO) {
                            root = FXMLLoader.load(getClass().getResource("MainScreen.fxml"));
                        }
                        else {
                            root = FXMLLoader.load(getClass().getResource("PA12_MainScreen.fxml"));
                        }
                        Scene scene = new Scene(root);


                        Stage stage = new Stage();
                        String Title;
                        if(Setting.publisher ==Setting.SYDAVIO) {
                            Title = "MightyZap Manager " + Setting.Version;
                        }
                        else {
                            // This title has no space before the version, unlike the SYDAVIO
                            // title.
                            Title = "PA12 MPSA Manager" + Setting.Version;
                        }
                        stage.setTitle(Title);
                        stage.setScene(scene);
                        stage.setX(100);
                        stage.setY(100);
                        stage.show();
                        stage.setOnCloseRequest(new EventHandler<WindowEvent>() {
                            @Override
                            public void handle(WindowEvent we) {
                                try {
                                    MightyZap.close();
                                    Platform.exit();
                                    System.exit(0);
                                } catch (Exception ex) {
                                    MightyZap.close();
                                    System.exit(0);
                                    Platform.exit();
                                }
                            }
                        });
                        // The port is closed before the old window hides, so it is released before
                        // the new window starts.
                        if (Serial_State == 1)
                            MightyZap.close();
                        MainRootL.getScene().getWindow().hide();
                    }

                } catch (IOException e1) {
                    System.err.println(e1);
                }
            });
        }catch (IOException e) {
            System.err.println(e);
        }
    }


    @FXML
    void OnLResolution(ActionEvent event){
        try {
            read_Setup();
            BufferedWriter out = new BufferedWriter(new FileWriter("./data/setting.txt"));
            String s;
            s = "[Setting]";
            out.write(s);
            out.newLine();

            s = "Language " + Language;
            out.write(s);
            out.newLine();

            s = "Resolution " + "LResolution";
            out.write(s);
            out.newLine();

            s = "DataVersion " + dataVersion;
            out.write(s);
            out.close();

            Alert alert = new Alert(Alert.AlertType.INFORMATION);
            alert.setTitle("Message");
            alert.setHeaderText("The program is restarted.");
            ButtonType BtnRestart = new ButtonType("Restart");
            alert.getButtonTypes().setAll(BtnRestart);

            Platform.runLater(() -> {

                Optional<ButtonType> result = alert.showAndWait();
                try {
                    if (result.get() == BtnRestart) {
                        Parent root = null;
                        if(Setting.publisher ==Setting.SYDAVIO) {
                            root = FXMLLoader.load(getClass().getResource("MainScreen2.fxml"));
                        }
                        else {
                            root = FXMLLoader.load(getClass().getResource("PA12_MainScreen2.fxml"));
                        }
                        Scene scene = new Scene(root);


                        Stage stage = new Stage();
                        String Title;
                        if(Setting.publisher == Setting.SYDAVIO) {
                            Title = "MightyZap Manager " + Setting.Version;
                        }
                        else {
                            Title = "PA12 MPSA Manager" + Setting.Version;
                        }
                        stage.setTitle(Title);
                        stage.setScene(scene);
                        stage.setX(100);
                        stage.setY(100);
                        stage.show();
                        stage.setOnCloseRequest(new EventHandler<WindowEvent>() {
                            @Override
                            public void handle(WindowEvent we) {
                                try {
                                    MightyZap.close();
                                    Platform.exit();
                                    System.exit(0);
                                } catch (Exception ex) {
                                    MightyZap.close();
                                    System.exit(0);
                                    Platform.exit();
                                }
                            }
                        });
                        if (Serial_State == 1)
                            MightyZap.close();
                        MainRootS.getScene().getWindow().hide();
                    }

                } catch (IOException e1) {
                    System.err.println(e1);
                }
            });

        }catch (IOException e) {
            System.err.println(e);
        }
    }


    @FXML
    void OnLangKor(ActionEvent event){
        Language = "Kor";
        TooltipSetting();
        try {
            BufferedWriter out = new BufferedWriter(new FileWriter("./data/setting.txt"));
            String s;
            s = "[Setting]";
            out.write(s);
            out.newLine();

            s = "Language " + "Kor";
            out.write(s);
            out.newLine();

            s = "Resolution " + Resolution;
            out.write(s);
            out.newLine();

            s = "DataVersion " + dataVersion;
            out.write(s);
            out.close();
        }catch (IOException e) {
            System.err.println(e);
        }
    }

    @FXML
    void OnLangEng(ActionEvent actionEvent) {
        Language = "Eng";
        TooltipSetting();
        try {
            BufferedWriter out = new BufferedWriter(new FileWriter("./data/setting.txt"));
            String s = "[Setting]";
            out.write(s);
            out.newLine();
            s = "Language Eng";
            out.write(s);
            out.newLine();
            s = "Resolution " + Resolution;
            out.write(s);
            out.newLine();
            s = "DataVersion " + dataVersion;
            out.write(s);
            out.close();
        } catch (IOException e) {
            System.err.println(e); // 에러가 있다면 메시지 출력
        }
        System.out.println(Language);
    }


    /**
     * Maps a page key to a URL and opens it in the default browser on a new thread. Keys that are
     * not listed do nothing. Browse and URI errors are printed, not shown to the user.
     */
    void Go_Link(String page) {
        if (Desktop.isDesktopSupported()) {
            Desktop desktop = Desktop.getDesktop();
            if (desktop.isSupported(Desktop.Action.BROWSE)) {
                // The browser is started off the JavaFX thread, where Desktop.browse would hang the window.
                new Thread(() -> {
                try {
                    // Only the SYDAVIO publisher gets the full language-specific link set. For
                    // other publishers only "Homepage" opens a page, and every other key does
                    // nothing.
                    if(Setting.publisher == Setting.SYDAVIO){
                        if (Language.equals("Kor")){
                            switch (page){
                                case "Catalogue":
                                    desktop.browse(new URI("http://www.actuator-maker.example/ko/digitalarchive1/?category1=%EC%B9%B4%ED%83%88%EB%A1%9C%EA%B7%B8&mod=list&pageid=1"));
                                    break;
                                case "MZapManual":
                                    desktop.browse(new URI("http://www.actuator-maker.example/ko/digitalarchive1/?category1=%EC%82%AC%EC%9A%A9%EC%9E%90%EB%A7%A4%EB%89%B4%EC%96%BC&mod=list&pageid=1"));
                                    break;
                                case "Image":
                                    desktop.browse(new URI("http://www.actuator-maker.example/ko/digitalarchive1/?category1=%EC%9D%B4%EB%AF%B8%EC%A7%80&mod=list&pageid=1"));
                                    break;
                                case "Software":
                                    desktop.browse(new URI("http://www.actuator-maker.example/ko/digitalarchive1/?category1=%EC%86%8C%ED%94%84%ED%8A%B8%EC%9B%A8%EC%96%B4&mod=list&pageid=1"));
                                    break;
                                case "Drawings":
                                    desktop.browse(new URI("http://www.actuator-maker.example/ko/digitalarchive1/?category1=%EB%8F%84%EB%A9%B4&mod=list&pageid=1"));
                                    break;
                                case "API Library":
                                    desktop.browse(new URI("http://www.actuator-maker.example/ko/digitalarchive1/?category1=API+Library&mod=list&pageid=1"));
                                    break;
                                case "Others":
                                    desktop.browse(new URI("http://www.actuator-maker.example/ko/digitalarchive1/?category1=Others&mod=list&pageid=1"));
                                    break;
                                case "Shop":
                                    desktop.browse(new URI("https://smartstore.naver.com/sampleshop"));
                                    break;
                                case "Homepage":
                                    desktop.browse(new URI("http://www.actuator-maker.example/"));
                                    break;
                                case "ContactUs":
                                    desktop.browse(new URI("http://www.actuator-maker.example/ko/contact-us/"));
                                    break;
                                case "Product":
                                    desktop.browse(new URI("http://www.actuator-maker.example/ko/product-01-1/"));
                                    break;
                                case "Reference":
                                    desktop.browse(new URI("http://www.actuator-maker.example/ko/digitalarchive1/"));
                                    break;
                            }
                        }
                        else {
                            switch (page){
                                case "Catalogue":
                                    desktop.browse(new URI("http://www.actuator-maker.example/en/digitalarchive1/?category1=Catalogue&mod=list&pageid=1"));
                                    break;
                                case "MZapManual":
                                    desktop.browse(new URI("http://www.actuator-maker.example/en/digitalarchive1/?category1=User+Manual&mod=list&pageid=1"));
                                    break;
                                case "Image":
                                    desktop.browse(new URI("http://www.actuator-maker.example/en/digitalarchive1/?category1=Images&mod=list&pageid=1"));
                                    break;
                                case "Software":
                                    desktop.browse(new URI("http://www.actuator-maker.example/en/digitalarchive1/?category1=Software&mod=list&pageid=1"));
                                    break;
                                case "Drawings":
                                    desktop.browse(new URI("http://www.actuator-maker.example/en/digitalarchive1/?category1=Drawings&mod=list&pageid=1"));
                                    break;
                                case "API Library":
                                    desktop.browse(new URI("http://www.actuator-maker.example/en/digitalarchive1/?category1=API+Library&mod=list&pageid=1"));
                                    break;
                                case "Others":
                                    desktop.browse(new URI("http://www.actuator-maker.example/en/digitalarchive1/?category1=Others&mod=list&pageid=1"));
                                    break;
                                case "Shop":
                                    desktop.browse(new URI("http://www.actuator-maker.example/en/shop/"));
                                    break;
                                case "Homepage":
                                    desktop.browse(new URI("http://www.actuator-maker.example/en/"));
                                    break;
                                case "ContactUs":
                                    desktop.browse(new URI("http://www.actuator-maker.example/en/contact-us/"));
                                    break;
                                case "Product":
                                    desktop.browse(new URI("http://www.actuator-maker.example/en/product-01-1/"));
                                    break;
                                case "Reference":
                                    desktop.browse(new URI("http://www.actuator-maker.example/en/digitalarchive1/"));
                                    break;
                            }
                        }
                    }
                    else if(page.equals("Homepage")){
                        desktop.browse(new URI("https://www.partner-vendor.example/micro-precision-servo-actuator"));
                    }

                } catch (IOException ioe) {
                    ioe.printStackTrace();
                } catch (URISyntaxException use) {
                    use.printStackTrace();
                }
                }).start();
            }
        }

    }

    /**
     * These handlers only pass their page key to Go_Link.
     */
    @FXML
    void Go_Catalogue(ActionEvent event) {
        Go_Link("Catalogue");
    }

    @FXML
    void Go_User_Manual(ActionEvent event) {
        Go_Link("MZapManual");
    }

    @FXML
    void Go_Image(ActionEvent event) {
        Go_Link("Image");
    }

    @FXML
    void Go_Sofrware(ActionEvent event) {
        Go_Link("Software");
    }

    @FXML
    void Go_Drawing(ActionEvent event) {
        Go_Link("Drawings");
    }

    @FXML
    void Go_API_Library(ActionEvent event) {
        Go_Link("API Library");
    }

    @FXML
    void Go_Others(ActionEvent event) {
        Go_Link("Others");
    }

    @FXML
    void Go_Homepage(ActionEvent event) {
        Go_Link("Homepage");
    }

    @FXML
    void Go_Product(ActionEvent event) {
        Go_Link("Product");
    }

    @FXML
    void Go_Reference(ActionEvent event) {
        Go_Link("Reference");
    }

    @FXML
    void Go_Shop(ActionEvent event) {
        Go_Link("Shop");
    }

    @FXML
    void Go_ContactUS(ActionEvent event) {
        Go_Link("ContactUs");
    }


    @FXML
    void Check_Ins_LED(ActionEvent event) {
        AlarmLEDchanged = 1;
        LEDAlarmSet_Ins.setStyle("-fx-text-fill : red;");
    }

    @FXML
    void Check_Over_LED(ActionEvent event) {
        AlarmLEDchanged = 1;
        LEDAlarm_Overlaod.setStyle("-fx-text-fill : red;");
    }

    @FXML
    void Check_CheckSum_LED(ActionEvent event) {
        AlarmLEDchanged = 1;
        LEDAlarm_Checksum.setStyle("-fx-text-fill : red;");
    }

    @FXML
    void Check_Range_LED(ActionEvent event) {
        AlarmLEDchanged = 1;
        LEDAlarm_DataRange.setStyle("-fx-text-fill : red;");
    }

    @FXML
    void Check_heat_LED(ActionEvent event) {
        AlarmLEDchanged = 1;
        LEDAlarm_Overheating.setStyle("-fx-text-fill : red;");
    }

    @FXML
    void Check_limit_LED(ActionEvent event) {
        AlarmLEDchanged = 1;
        LEDAlarm_Stroke.setStyle("-fx-text-fill : red;");
    }

    @FXML
    void Check_volt_LED(ActionEvent event) {
        AlarmLEDchanged = 1;
        LEDAlarm_Volt.setStyle("-fx-text-fill : red;");
    }


    @FXML
    void Check_Ins_SD(ActionEvent event) {
        ShutDNAlarm_Ins.setStyle("-fx-text-fill : red;");
        AlarmSD_changed = 1;
    }

    @FXML
    void Check_Overload_SD(ActionEvent event) {
        ShutDNAlarm_Overload.setStyle("-fx-text-fill : red;");
        AlarmSD_changed = 1;
    }

    @FXML
    void Check_checksum_SD(ActionEvent event) {
        ShutDNAlarm_Checksum.setStyle("-fx-text-fill : red;");
        AlarmSD_changed = 1;
    }

    @FXML
    void Check_range_SD(ActionEvent event) {
        ShutDNAlarm_DataRange.setStyle("-fx-text-fill : red;");
        AlarmSD_changed = 1;
    }

    @FXML
    void Check_heat_SD(ActionEvent event) {
        ShutDNAlarm_Overheating.setStyle("-fx-text-fill : red;");
        AlarmSD_changed = 1;
    }

    @FXML
    void Check_stroke_SD(ActionEvent event) {
        ShutDNAlarm_Stroke.setStyle("-fx-text-fill : red;");
        AlarmSD_changed = 1;
    }

    @FXML
    void Check_volt_SD(ActionEvent event) {
        ShutDNAlarm_Volt.setStyle("-fx-text-fill : red;");
        AlarmSD_changed = 1;
    }

    // ------------------------------- SendData Function Definition  ---------------------------------
    void SendData(int addr, int size, int value) throws Exception {

        int ReadData;
        ErrorCnt = 0;   // Initiation Error check
        SendData_Error = 0;   //Initiation before Sending Data
        do {
            ErrorCnt++;
            if (ErrorCnt > 10) {
                SendData_Error = 1; //Error Occurs
                Alert alert = new Alert(Alert.AlertType.ERROR);
                alert.setTitle("Message");
                alert.setHeaderText("Data changed failed.\nPlease try again");
                alert.show();
                return;
            }
            MightyZap.WriteAddr(Servo_ID, addr, size, value);
            Thread.sleep(30);
            ReadData = MightyZap.ReadAddr(Servo_ID, addr, size);
        } while (ReadData != value);
    }

    // ------------------------------- LED Function Definition  ---------------------------------
    @FXML
    void LED_ON(ActionEvent event) throws Exception {
        int data = 0;

        switch (Combo_LED.getValue()) {
            case "Red":
                data = 2;
                break;
            case "Green":
                data = 4;
                break;
            case "Blue":
                data = 8;
                break;
            case "White":
                data = 14;
                break;
            case "OFF":
                data = 0;
                break;
        }
        if (Tgl_Monitoring_State > 0) {
            Manual_ON = 1;
            SendData_Error = 0;
            bAddr = Param.LED[Param.Addr];
            bSize = Param.LED[Param.Size];
            bData = data;
        } else {
            SendData(Param.LED[Param.Addr], Param.LED[Param.Size], data);
        }
    }

    @FXML
    void Save_Monitor(MouseEvent event) {
        if (Tgl_Monitoring_State == 0) {
            Tgl_Monitoring_State = 1;
            Bth_Search.setDisable(true);
            List_ServoID.setDisable(true);
            PresentLoad.setDisable(false);
            PresentVolt.setDisable(false);
            PresentTemperature.setDisable(false);
            PresentPosition.setDisable(false);
        } else {
            Tgl_Monitoring_State = 0;
            Bth_Search.setDisable(false);
            List_ServoID.setDisable(false);
            PresentLoad.setDisable(true);
            PresentVolt.setDisable(true);
            PresentTemperature.setDisable(true);
            PresentPosition.setDisable(true);
        }
    }

    @FXML
    void Set_IDRemind(MouseEvent event) {
        if (Tgl_IDRemind.isSelected()) {
            FctoryResetState = FctoryResetState & 0x2;
        } else {
            FctoryResetState = FctoryResetState | 0x1;
        }
    }

    @FXML
    void Set_BaudRemind(MouseEvent event) {
        if (BaudRemind_State == 1) {
            FctoryResetState = FctoryResetState & 0x1;
            BaudRemind_State = 0;
        } else {
            FctoryResetState = FctoryResetState | 0x2;
            BaudRemind_State = 1;
        }
    }

    // ------------------------------- LED Alarm Function Definition  ---------------------------------
    @FXML
    void Save_LEDAlarm(ActionEvent event) throws Exception {

        int data = 0x00;
        //1. Check Change All red Flags
        AlarmLEDchanged = 0;
        LEDAlarmSet_Ins.setStyle("-fx-text-fill : black;");
        LEDAlarm_Overlaod.setStyle("-fx-text-fill : black;");
        LEDAlarm_Checksum.setStyle("-fx-text-fill : black;");
        LEDAlarm_DataRange.setStyle("-fx-text-fill : black;");
        LEDAlarm_Overheating.setStyle("-fx-text-fill : black;");
        LEDAlarm_Stroke.setStyle("-fx-text-fill : black;");
        LEDAlarm_Volt.setStyle("-fx-text-fill : black;");

        // 2. save check box values
        if (LEDAlarmSet_Ins.isSelected()) {
            data = data | 0b01000000;
        }
        if (LEDAlarm_Overlaod.isSelected()) {
            data = data | 0b00100000;
        }
        if (LEDAlarm_Checksum.isSelected()) {
            data = data | 0b00010000;
        }
        if (LEDAlarm_DataRange.isSelected()) {
            data = data | 0x08;
        }
        if (LEDAlarm_Overheating.isSelected()) {
            data = data | 0x04;
        }
        if (LEDAlarm_Stroke.isSelected()) {
            data = data | 0x02;
        }
        if (LEDAlarm_Volt.isSelected()) {
            data = data | 0x01;
        }

        // 3. Send data and check Error
        
        if (Tgl_Monitoring_State > 0) {
            Manual_ON = 1;
            SendData_Error = 0;
            bAddr = Param.AlarmLED[Param.Addr];
            bSize = Param.AlarmLED[Param.Size];
            bData = data;
        } else {
            SendData(Param.AlarmLED[Param.Addr], Param.AlarmLED[Param.Size], data);
        }
        // When monitoring is on, the write is only queued in bAddr/bSize/bData and SendData_Error
        // is cleared, so a queued request counts as sent.
        if (SendData_Error == 0) {
            Param.buf[Param.AlarmLED[Param.index]][Param.newData] = data;
        } else {
            LEDAlarmSetting(Param.buf[Param.AlarmLED[Param.index]][Param.newData]); }
    }

    // ------------------------------- Shut Down Alarm Function Definition  ---------------------------------
    @FXML
    void Overload_Disable(ActionEvent event) throws Exception {

        int data = 0x00;
        AlarmSD_changed = 0;
        Overload_Check.setDisable(true);
        Overload_Check.toBack();

        if (ShutDNAlarm_Ins.isSelected()) {
            data = data | 0b01000000;
        }
        if (ShutDNAlarm_Overload.isSelected()) {
            data = data | 0b00100000;
        }
        if (ShutDNAlarm_Checksum.isSelected()) {
            data = data | 0b00010000;
        }
        if (ShutDNAlarm_DataRange.isSelected()) {
            data = data | 0x08;
        }
        if (ShutDNAlarm_Overheating.isSelected()) {
            data = data | 0x04;
        }
        if (ShutDNAlarm_Stroke.isSelected()) {
            data = data | 0x02;
        }
        if (ShutDNAlarm_Volt.isSelected()) {
            data = data | 0x01;
        }
        if (Tgl_Monitoring_State > 0)
        {
            Manual_ON = 1;
            SendData_Error = 0;
            bAddr = Param.AlarmShuntdown[Param.Addr];
            bSize = Param.AlarmShuntdown[Param.Size];
            bData = data;
        } else
            SendData(Param.AlarmShuntdown[Param.Addr], Param.AlarmShuntdown[Param.Size], data);
        if (SendData_Error == 0) {
            Param.buf[Param.AlarmShuntdown[Param.index]][Param.newData] = data;
        } else {
            ShutDownAlarmSetting(Param.buf[Param.AlarmShuntdown[Param.index]][Param.newData]); }
    }

    // ------------------------------- Shut Down Alarm Function Definition  ---------------------------------
    @FXML
    void Overload_Enable(ActionEvent event) throws Exception {

        AlarmSD_changed = 0;
        Overload_Check.setDisable(true);
        Overload_Check.toBack();
        // This discards the edits by redrawing the check boxes from the stored value.
        ShutDownAlarmSetting(Param.buf[Param.AlarmShuntdown[Param.index]][Param.newData]);
    }
    //타이핑 체크 여부 플래그
    public int SaveCheck_State = 0;

    @FXML
    void Save_ShutDownAlarm(ActionEvent event) throws Exception {

        AlarmSD_changed = 0;
        ShutDNAlarm_Ins.setStyle("-fx-text-fill : black;");
        ShutDNAlarm_Overload.setStyle("-fx-text-fill : black;");
        ShutDNAlarm_Checksum.setStyle("-fx-text-fill : black;");
        ShutDNAlarm_DataRange.setStyle("-fx-text-fill : black;");
        ShutDNAlarm_Overheating.setStyle("-fx-text-fill : black;");
        ShutDNAlarm_Stroke.setStyle("-fx-text-fill : black;");
        ShutDNAlarm_Volt.setStyle("-fx-text-fill : black;");

        if ( !ShutDNAlarm_Overload.isSelected() )
        {
            Overload_Check.setDisable(false);
            Overload_Check.toFront();

            if ( Language.equals("Kor") )
                OverlaodAlarm.setText("Overload Alarm 기능을 해제하시면,\n" +
                        "과부하시 모터 보호 기능이 취소 됩니다\n" + "실행 하시겠습니까?" );
            else
                OverlaodAlarm.setText("Motor will not be protected against overload condition\n" +
                        "when you disable Overload Alarm Shutdown.\n" + "Continue to disable Overload Alarm Shutdown?" );
        }
        else
        {
            // One bit per selected alarm
            int data = 0;
            if (ShutDNAlarm_Ins.isSelected())  data += 64;
            if (ShutDNAlarm_Overload.isSelected())  data += 32;
            if (ShutDNAlarm_Checksum.isSelected())  data += 16;
            if (ShutDNAlarm_DataRange.isSelected())  data += 8;
            if (ShutDNAlarm_Overheating.isSelected())  data += 4;
            if (ShutDNAlarm_Stroke.isSelected())  data += 2;
            if (ShutDNAlarm_Volt.isSelected())  data += 1;

            if ( Tgl_Monitoring_State > 0 )     // Monitoring Thread 동작상태
            {
                Manual_ON = 1;
                SendData_Error = 0;
                bAddr = Param.AlarmShuntdown[Param.Addr];
                bSize = Param.AlarmShuntdown[Param.Size];
                bData = data;
            }
            else
            {
                SendData(Param.AlarmShuntdown[Param.Addr],Param.AlarmShuntdown[Param.Size],data);
            }

            // A change queued for the monitoring thread clears SendData_Error, so it counts as
            // sent.
            if ( SendData_Error == 0 )
                Param.buf[Param.AlarmShuntdown[Param.index]][Param.newData] = data;
            else
                ShutDownAlarmSetting(Param.buf[Param.AlarmShuntdown[Param.index]][Param.newData]);


        }



    }

    @FXML
    void Goal_Center(ActionEvent event) throws Exception {

        int preData = Param.buf[Param.GoalPosition[Param.index]][Param.newData];
        int data = 2048;
        if ( data != Integer.parseInt(TextField_GoalPosition.getText()) ) {
            // The value is pushed into the history before the send; if the send fails, UndoData
            // and the DataCnt decrement take it back out.
            SaveData(Param.GoalPosition[Param.index],data,++Param.GoalPosition[Param.DataCnt]);
            if ( Tgl_Monitoring_State > 0 )     // Monitoring Thread 동작상태
            {
                Manual_ON = 1;
                SendData_Error = 0;
                bAddr = Param.GoalPosition[Param.Addr];
                bSize = Param.GoalPosition[Param.Size];
                bData = data;
            }
            else {
                SendData(Param.GoalPosition[Param.Addr], Param.GoalPosition[Param.Size], data);
                Tgl_ForceON.setSelected(false);
                if ( SendData_Error == 1 ) {
                    data = preData;
                    UndoData(Param.GoalPosition[Param.index], --Param.GoalPosition[Param.DataCnt]);
                }
            }
            Slide_GoalPosition.setValue(data);
            Prog_GoalPosition.setProgress(data / 4096.0);
            TextField_GoalPosition.setText(String.valueOf(data));
            TextField_GoalPosition.setStyle("-fx-text-fill : RED");
        }

    }

    @FXML
    void SlideValue_GoalPosition(MouseEvent event) throws Exception {

        int preData = Param.buf[Param.GoalPosition[Param.index]][Param.newData];
        int data = (int)Slide_GoalPosition.getValue();
        SaveData(Param.GoalPosition[Param.index],data,++Param.GoalPosition[Param.DataCnt]);
        if ( data != Integer.parseInt(TextField_GoalPosition.getText()) ) {
            if ( Tgl_Monitoring_State > 0 )     // Monitoring Thread 동작상태
            {
                Manual_ON = 1;
                SendData_Error = 0;
                bAddr = Param.GoalPosition[Param.Addr];
                bSize = Param.GoalPosition[Param.Size];
                bData = data;
            }
            else {
                SendData(Param.GoalPosition[Param.Addr], Param.GoalPosition[Param.Size], data);
                Param.buf[Param.ForceEnable[Param.index]][Param.newData] = 1;
                Tgl_ForceON.setSelected(false);
                force_enable_state = 1;
                if ( SendData_Error == 1 )
                {
                    data = preData;
                    UndoData(Param.GoalPosition[Param.index], --Param.GoalPosition[Param.DataCnt]);
                }
            }
            Slide_GoalPosition.setValue(data);
            Prog_GoalPosition.setProgress(data / 4096.0);

            TextField_GoalPosition.setText(String.valueOf(data));
            TextField_GoalPosition.setStyle("-fx-text-fill : RED");
        }
    }

    @FXML
    void SlideValue_LongMargin(MouseEvent event) {

        int temp = (int)Slide_LongMargin.getValue();
        Prog_LongComplianceMargin.setProgress(temp/256.0);

        if ( temp != Integer.parseInt(TextField_LongMargin.getText()) ) {
            TextField_LongMargin.setText(String.valueOf(temp));
            TextField_LongMargin.setStyle("-fx-text-fill : RED");
        }
    }

    @FXML
    void SlideValue_ForceLimit(MouseEvent event) throws Exception {

        int preData = Param.buf[Param.ForceLimit[Param.index]][Param.newData];
        int data = (int)Slide_ForceLimit.getValue();

        SaveData(Param.ForceLimit[Param.index],data,++Param.ForceLimit[Param.DataCnt]);
        if ( data != Integer.parseInt(TextField_ForceLimit.getText()) ) {

            if ( Tgl_Monitoring_State > 0 )     // Monitoring Thread 동작상태
            {
                Manual_ON = 1;
                SendData_Error = 0;
                bAddr = Param.ForceLimit[Param.Addr];
                bSize = Param.ForceLimit[Param.Size];
                bData = data;
            }
            else {
                SendData(Param.ForceLimit[Param.Addr], Param.ForceLimit[Param.Size], data);
                if ( SendData_Error == 1 )
                {
                    data = preData;
                    UndoData(Param.ForceLimit[Param.index], --Param.ForceLimit[Param.DataCnt]);
                }
            }

            Slide_ForceLimit.setValue(data);
            Prog_ForceLimit.setProgress(data / 1023.0);

            TextField_ForceLimit.setText(String.valueOf(data));
            TextField_ForceLimit.setStyle("-fx-text-fill : RED");
        }

    }

    @FXML
    void SlideValue_MovingSpeed(MouseEvent event) throws Exception {

        int preData = Param.buf[Param.MovingSpeed[Param.index]][Param.newData];
        int data = (int)Slide_MovingSpeed.getValue();

        SaveData(Param.MovingSpeed[Param.index],data,++Param.MovingSpeed[Param.DataCnt]);

        if ( data != Integer.parseInt(TextField_MovingSpeed.getText()) ) {

            if ( Tgl_Monitoring_State > 0 )     // Monitoring Thread 동작상태
            {
                Manual_ON = 1;
                SendData_Error = 0;
                bAddr = Param.MovingSpeed[Param.Addr];
                bSize = Param.MovingSpeed[Param.Size];
                bData = data;
            }
            else {
                SendData(Param.MovingSpeed[Param.Addr], Param.MovingSpeed[Param.Size], data);
                if ( SendData_Error == 1 )
                {
                    data = preData;
                    UndoData(Param.MovingSpeed[Param.index], --Param.MovingSpeed[Param.DataCnt]);
                }
            }

            Slide_MovingSpeed.setValue(data);
            Prog_MovingSpeed.setProgress(data / 1023.0);


            TextField_MovingSpeed.setText(String.valueOf(data));
            TextField_MovingSpeed.setStyle("-fx-text-fill : RED");
        }
    }

    @FXML
    void SlideValue_ShortMargin(MouseEvent event) {

        int temp = (int)Slide_ShortMargin.getValue();
        Prog_ShortComplianceMargin.setProgress(temp/256.0);

        if ( temp != Integer.parseInt(TextField_ShortMargin.getText()) ) {
            TextField_ShortMargin.setText(String.valueOf(temp));
            TextField_ShortMargin.setStyle("-fx-text-fill : RED");
        }
    }

    @FXML
    void SlideValue_ShortStrokeLimit(MouseEvent event) {

        int temp = (int)Slide_ShortStrokeLimit.getValue();
        if ( temp > LongLimit ) {
            temp = LongLimit;
            Slide_ShortStrokeLimit.setValue(LongLimit);
        }

        Prog_ShortStrokeLimit.setProgress(temp/4096.0);

        if(temp != Integer.parseInt(TextField_ShortStroke.getText())) {
            TextField_ShortStroke.setText(String.valueOf(temp));
            TextField_ShortStroke.setStyle("-fx-text-fill : RED");
        }
    }

    @FXML
    void SlideValue_LongStrokeLimit(MouseEvent event) {

        int temp = (int)Slide_LongStrokeLimit.getValue();
        if ( temp < shortLimit ) {
            temp = shortLimit;
            Slide_LongStrokeLimit.setValue(shortLimit);
        }
        Prog_LongStrokeLimit.setProgress(temp/4096.0);

        if ( temp != Integer.parseInt(TextField_LongStroke.getText())) {
            TextField_LongStroke.setText(String.valueOf(temp));
            TextField_LongStroke.setStyle("-fx-text-fill : RED");
        }
    }

    @FXML
    void SlideValue_MaximumForce(MouseEvent event) {

        int temp = (int)Slide_MaximumForce.getValue();
        if( temp != Integer.parseInt(TextField_MaximumForce.getText()) )
        {
            TextField_MaximumForce.setText(String.valueOf(temp));
            TextField_MaximumForce.setStyle("-fx-text-fill : RED");
            Prog_MaximumForce.setProgress(temp/1023.0);
        }
    }

    // Removes the last typed character when the text is not a number or exceeds size
    void TextCheck( TextField field, int size )
    {
        // Any nonempty text turns red to mark it unsaved. deletePreviousChar removes the character
        // before the caret, which is the one just typed when typing at the end: with limit 255,
        // typing 256 leaves 25, and a letter or minus sign is removed. A run of digits beyond int
        // range makes parseInt throw NumberFormatException.
        String  temp = field.getText();

        if( !temp.isEmpty() ) {
            field.setStyle("-fx-text-fill : red");
            if (!temp.matches("\\d*"))
                field.deletePreviousChar();
            else if (Integer.parseInt(temp) > size) {
                field.deletePreviousChar();
            }
        }

    }

    /**
     * Each key handler checks its field against its own upper limit through TextCheck.
     */
    @FXML
    void Text_Position1(KeyEvent event) {

        TextCheck(TextField_ActPos1, 4096 );

    }

    @FXML
    void Text_Position2(KeyEvent event) {

        TextCheck(TextField_ActPos2, 4096 );
    }

    @FXML
    void Text_Repeat(KeyEvent event) {
        TextCheck(TextField_ActLoop, 100 );
    }

    @FXML
    void Text_Interval(KeyEvent event) {
        TextCheck(TextField_ActInterval, 60000 );
    }

    @FXML
    void Text_GoalPosotion(KeyEvent event) {

        TextCheck(TextField_GoalPosition, 4096 );
    }

    @FXML
    void Text_MarginLong(KeyEvent event) {

        TextCheck(TextField_LongMargin, 256 );
    }

    @FXML
    void Text_MarginShort(KeyEvent event) {

        TextCheck(TextField_ShortMargin, 256 );
    }

    @FXML
    void Text_ServoID(KeyEvent event) {


        TextCheck(TextField_ServoID, 255 );
    }


    @FXML
    void Text_ReturnDelay(KeyEvent event) {

        TextCheck(TextField_ReturnDelay, 255 );
    }

    @FXML
    void Text_ForceLimit(KeyEvent event) {

        TextCheck(TextField_ForceLimit, 1023 );
    }

    @FXML
    void Text_MovingSpeed(KeyEvent event) {

        TextCheck(TextField_MovingSpeed, 1023 );
    }

    @FXML
    void Text_MaximumForce(KeyEvent event) {

        TextCheck(TextField_MaximumForce, 1023 );
    }

    @FXML
    void Text_StrokeLimitLong(KeyEvent event) {

        TextCheck(TextField_LongStroke, 4095 );
    }

    @FXML
    void Text_StrokeLimitShort(KeyEvent event) {
        TextCheck(TextField_ShortStroke, 4095 );
    }

    /**
     * Pushes a value onto a parameter's ten-slot history: slots 0 to 8 move to 1 to 9, the old
     * slot 9 is dropped, and data goes into Param.newData. cnt is not read; callers keep the count
     * in Param.X[Param.DataCnt] themselves.
     */
    void SaveData(int Param_Index, int data, int cnt)
    {
        // Old data 를 순차적으로 한줄씩 내림
        for ( int temp = 9 ; temp > 0 ; temp-- )
            Param.buf[Param_Index][temp] = Param.buf[Param_Index][temp-1];

        Param.buf[Param_Index][Param.newData] = data;
    }

    /**
     * Pops the history: each slot takes the value of the one after it and slot 9 becomes 0.
     * Example: 30, 10, 20 becomes 10, 20 followed by zeros. cnt is not read here either.
     */
    void UndoData(int Param_Index, int cnt)
    {
        for ( int temp = 0 ; temp < 9 ; temp++ )
            Param.buf[Param_Index][temp] = Param.buf[Param_Index][temp+1];

        Param.buf[Param_Index][9] = 0;
    }

    @FXML
    void Save_ServoID(ActionEvent event) throws Exception {

        Boolean sameID = false;
        int id_Data = Integer.parseInt(TextField_ServoID.getText());

        // Only the first Servo_ID_Index entries are checked for a duplicate, leaving out the
        // selected servo's own entry. All matches are scanned, so more than one warning can open
        // for the same ID.
        for( int i = 0 ; i < Servo_ID_Index; i++ )
        {
            if ( IDList[i] == id_Data && i != ServoID_Treeview_index ) {
                TextField_ServoID.setText(String.valueOf(Param.buf[Param.ServoID[Param.index]][Param.newData]));
                Alert alert = new Alert(Alert.AlertType.WARNING);
                alert.setTitle("Message");
                alert.setHeaderText("The corresponding ID exists.");
                alert.show();
                sameID = true;
            }
        }
        if ( sameID == false ) {

            if ((Btn_Save_ServoID.isFocused()) || SaveCheck_State == 1)
                SaveData(Param.ServoID[Param.index], Integer.parseInt(TextField_ServoID.getText()), ++Param.ServoID[Param.DataCnt]);
            else
                UndoData(Param.ServoID[Param.index], --Param.ServoID[Param.DataCnt]);

            // The undo count is capped at ten, the depth of the history.
            if (Param.ServoID[Param.DataCnt] > 10) Param.ServoID[Param.DataCnt] = 10; // 10 보다 작을때까지만 Undo 기능을 사용..

            int data = Param.buf[Param.ServoID[Param.index]][Param.newData];

            ErrorCnt = 0;
            SendData_Error = 0;

            do
            {
                ErrorCnt++;
                if (ErrorCnt > 10) {
                    SendData_Error = 1;
                    Alert alert = new Alert(Alert.AlertType.ERROR);
                    alert.setTitle("Message");
                    alert.setHeaderText("Servo ID changed failed.\nPlease reconnect the serial communication.");
                    alert.show();
                    break;
                }
                MightyZap.WriteAddr(Servo_ID, Param.ServoID[Param.Addr], Param.ServoID[Param.Size], data);
            }while(MightyZap.ReadAddr(data,Param.ServoID[Param.Addr],Param.ServoID[Param.Size]) !=data );


            // On failure Servo_ID keeps its old value and none of the updates below run.
            if ( SendData_Error == 1 ) {
                PaneManagement.setDisable(true);
                return;
            }
            else
                Servo_ID = data;    //Servo_ID 변경완료
            // Only an ID that was written goes into the list at the selected tree position.
            IDList[ServoID_Treeview_index] = data;

            TextField_ServoID.setText(String.valueOf(data));

            String name;
            String ID_Name;

            // The tree label is rebuilt from the model number: a known model shows its name and an
            // unknown one its number, so ID 7 becomes "[007]:" followed by the name.
            int model = MightyZap.ModelNumber(Servo_ID);
            name = serchingName(model);

            if ( name.equals(" Unknown") ) ID_Name = String.format("[%03d]:"+model, Servo_ID);
            else ID_Name = String.format("[%03d]:"+name,Servo_ID);
            List_ServoID.getSelectionModel().getSelectedItem().setValue(ID_Name);

            TextField_ServoID.setStyle("-fx-text-fill : black");

            // Undo stays available only while the count shows at least one saved change.
            if ( Param.ServoID[Param.DataCnt] > 0) Btn_Undo_ServoID.setDisable(false);
            else Btn_Undo_ServoID.setDisable(true);
        }

    }


    /*** -> TextFieldData Data Save Function */
    @FXML
    void Save_ReturnDelay(ActionEvent event) throws Exception {
        int data = 0;
        int preData = Param.buf[Param.ReturnDelay[Param.index]][Param.newData];
        int type = 0;

        if (Btn_Save_ReturnDalay.isFocused() || SaveCheck_State == 1) {
            type = 1;
            SaveData(Param.ReturnDelay[Param.index], Integer.parseInt(TextField_ReturnDelay.getText()), ++Param.ReturnDelay[Param.DataCnt]);
        } else {
            type = 2;
            UndoData(Param.ReturnDelay[Param.index], --Param.ReturnDelay[Param.DataCnt]);
        }
        if (Param.ReturnDelay[Param.DataCnt] > 10) Param.ReturnDelay[Param.DataCnt] = 10;
        data = Param.buf[Param.ReturnDelay[Param.index]][Param.newData];


        // While monitoring is on, the write is only queued in Manual_ON and bAddr/bSize/bData, not
        // sent, and SendData_Error is cleared, so the check below counts it as sent.
        if (Tgl_Monitoring_State > 0) {
            Manual_ON = 1;
            SendData_Error = 0;
            bAddr = Param.ReturnDelay[Param.Addr];
            bSize = Param.ReturnDelay[Param.Size];
            bData = data;
        } else {
            SendData(Param.ReturnDelay[Param.Addr], Param.ReturnDelay[Param.Size], data);
        }

        if (SendData_Error == 1) {
            /*******
            에러 발생시
             모터의 데이터 원복
             **/
            data = preData;

            if (type == 1) {
                UndoData(Param.ReturnDelay[Param.index], --Param.ReturnDelay[Param.DataCnt]);
            } else {
                SaveData(Param.ReturnDelay[Param.index], data, ++Param.ReturnDelay[Param.DataCnt]);
            }
        }
        TextField_ReturnDelay.setText(String.valueOf(data));
        TextField_ReturnDelay.setStyle("-fx-text-fill : black");

        if (Param.ReturnDelay[Param.DataCnt] > 0) {
            Btn_Undo_RTDelay.setDisable(false);
        } else {
            Btn_Undo_RTDelay.setDisable(true);
        }
    }

    /**
     * Same save-or-undo and rollback as Save_ReturnDelay. A typed value above LongLimit is first
     * lowered to it, and the result becomes shortLimit, which then bounds the long-limit controls.
     */
    @FXML
    void Save_ShortStrokeLimit(ActionEvent event) throws Exception  {
        int data = 0;
        int preData = Param.buf[Param.ShortStrokeLimit[Param.index]][Param.newData];
        int type = 0;

        /*** Long Stroke Limit 보다 크면 Long Stroke Limit 값으로 제한 ***/
        data = Integer.parseInt(TextField_ShortStroke.getText());
        if (data > LongLimit) {
            data = LongLimit;
            Slide_ShortStrokeLimit.setValue(data);
        }
        if (Btn_Save_ShortStrokeLimit.isFocused() || SaveCheck_State == 1) {
            type = 1;
            SaveData(Param.ShortStrokeLimit[Param.index], data, ++Param.ShortStrokeLimit[Param.DataCnt]);
        } else {
            type = 2;
            UndoData(Param.ShortStrokeLimit[Param.index], --Param.ShortStrokeLimit[Param.DataCnt]);
        }
        if (Param.ShortStrokeLimit[Param.DataCnt] > 10) Param.ShortStrokeLimit[Param.DataCnt] = 10;
        data = Param.buf[Param.ShortStrokeLimit[Param.index]][Param.newData];

        if (Tgl_Monitoring_State > 0) {
            Manual_ON = 1;
            SendData_Error = 0;
            bAddr = Param.ShortStrokeLimit[Param.Addr];
            bSize = Param.ShortStrokeLimit[Param.Size];
            bData = data;
        } else SendData(Param.ShortStrokeLimit[Param.Addr], Param.ShortStrokeLimit[Param.Size], data);

        if (SendData_Error == 1) {
            data = preData;
            if (type == 1) {
                UndoData(Param.ShortStrokeLimit[Param.index], --Param.ShortStrokeLimit[Param.DataCnt]);
            } else {
                SaveData(Param.ShortStrokeLimit[Param.index], data, ++Param.ShortStrokeLimit[Param.DataCnt]);
            }
        }
        shortLimit = data;
        TextField_ShortStroke.setText(String.valueOf(data));
        TextField_ShortStroke.setStyle("-fx-text-fill : black");
        Slide_ShortStrokeLimit.setValue(data);
        Prog_ShortStrokeLimit.setProgress((double) data / 4096);


        if (Param.ShortStrokeLimit[Param.DataCnt] > 0) {
            Btn_Undo_ShortLimit.setDisable(false);
        } else {
            Btn_Undo_ShortLimit.setDisable(true);
        }
    }

    @FXML
    void Save_LongStrokeLimit(ActionEvent event) throws Exception {
        int data = 0;
        int preData = Param.buf[Param.LongStrokeLimit[Param.index]][Param.newData];
        int type = 0;
        /*** Short Stroke Limit 보다 작으면 Short Stroke Limit 값으로 제한 ***/
        data = Integer.parseInt(TextField_LongStroke.getText());
        if (data < shortLimit) {
            data = shortLimit;
            Slide_LongStrokeLimit.setValue(data);
        }
        if (Btn_Save_LongStrokeLimit.isFocused() || SaveCheck_State == 1) {
            type = 1;
            SaveData(Param.LongStrokeLimit[Param.index], data, ++Param.LongStrokeLimit[Param.DataCnt]);
        } else {
            type = 2;
            UndoData(Param.LongStrokeLimit[Param.index], --Param.LongStrokeLimit[Param.DataCnt]);
        }
        if (Param.LongStrokeLimit[Param.DataCnt] > 10) Param.LongStrokeLimit[Param.DataCnt] = 10;
        data = Param.buf[Param.LongStrokeLimit[Param.index]][Param.newData];

        if (Tgl_Monitoring_State > 0) {
            Manual_ON = 1;
            SendData_Error = 0;
            bAddr = Param.LongStrokeLimit[Param.Addr];
            bSize = Param.LongStrokeLimit[Param.Size];
            bData = data;
        } else SendData(Param.LongStrokeLimit[Param.Addr], Param.LongStrokeLimit[Param.Size], data);

        if (SendData_Error == 1) {
            data = preData;
            if (type == 1) {
                UndoData(Param.LongStrokeLimit[Param.index], --Param.LongStrokeLimit[Param.DataCnt]);
            } else {
                SaveData(Param.LongStrokeLimit[Param.index], data, ++Param.LongStrokeLimit[Param.DataCnt]);
            }
        }
        LongLimit = data;
        TextField_LongStroke.setText(String.valueOf(data));
        TextField_LongStroke.setStyle("-fx-text-fill : black");
        Slide_LongStrokeLimit.setValue(data);
        Prog_LongStrokeLimit.setProgress((double) data / 4096);
        TextField_LongStroke.setStyle("-fx-text-fill : black");

        if (Param.LongStrokeLimit[Param.DataCnt] > 0) {
            Btn_Undo_LongLimit.setDisable(false);
        } else {
            Btn_Undo_LongLimit.setDisable(true);
        }
    }

    @FXML
    void Save_ShortMargin(ActionEvent event) throws Exception  {
        int data = 0;
        int preData = Param.buf[Param.ShortStokeComlianceMargin[Param.index]][Param.newData];
        int type =0;
        if (Btn_Save_ShortMargin.isFocused() || SaveCheck_State == 1) {
            type =1;
            SaveData(Param.ShortStokeComlianceMargin[Param.index], Integer.parseInt(TextField_ShortMargin.getText()), ++Param.ShortStokeComlianceMargin[Param.DataCnt]);
        } else {
            type = 2;
            UndoData(Param.ShortStokeComlianceMargin[Param.index], --Param.ShortStokeComlianceMargin[Param.DataCnt]);
        }
        if (Param.ShortStokeComlianceMargin[Param.DataCnt] > 10) Param.ShortStokeComlianceMargin[Param.DataCnt] = 10;
        data = Param.buf[Param.ShortStokeComlianceMargin[Param.index]][Param.newData];
        if (Tgl_Monitoring_State > 0) {
            Manual_ON = 1;
            SendData_Error = 0;
            bAddr = Param.ShortStokeComlianceMargin[Param.Addr];
            bSize = Param.ShortStokeComlianceMargin[Param.Size];
            bData = data;
        } else SendData(Param.ShortStokeComlianceMargin[Param.Addr], Param.ShortStokeComlianceMargin[Param.Size], data);

        if (SendData_Error == 1) {
            data = preData;
            if (type == 1) {
                UndoData(Param.ShortStokeComlianceMargin[Param.index], --Param.ShortStokeComlianceMargin[Param.DataCnt]);
            } else {
                SaveData(Param.ShortStokeComlianceMargin[Param.index], data, ++Param.ShortStokeComlianceMargin[Param.DataCnt]);
            }
        }
        TextField_ShortMargin.setText(String.valueOf(data));
        TextField_ShortMargin.setStyle("-fx-text-fill : black");
        Slide_ShortMargin.setValue(data);
        Prog_ShortComplianceMargin.setProgress((double) data / 256);
        TextField_ShortMargin.setStyle("-fx-text-fill : black");

        if (Param.ShortStokeComlianceMargin[Param.DataCnt] > 0) {
            Btn_Undo_ShortMargin.setDisable(false);
        } else {
            Btn_Undo_ShortMargin.setDisable(true);
        }
    }

    @FXML
    void Save_LongMargin(ActionEvent event) throws Exception  {

        int data = 0;
        int preData = Param.buf[Param.LongStokeComlianceMargin[Param.index]][Param.newData];
        int type =0;

        if (Btn_Save_LongMargin.isFocused() || SaveCheck_State ==  1) {
            type = 1;
            SaveData(Param.LongStokeComlianceMargin[Param.index], Integer.parseInt(TextField_LongMargin.getText()), ++Param.LongStokeComlianceMargin[Param.DataCnt]);
        } else {
            type = 2;
            UndoData(Param.LongStokeComlianceMargin[Param.index], --Param.LongStokeComlianceMargin[Param.DataCnt]);
        }
        if (Param.LongStokeComlianceMargin[Param.DataCnt] > 10) Param.LongStokeComlianceMargin[Param.DataCnt] = 10;
        data = Param.buf[Param.LongStokeComlianceMargin[Param.index]][Param.newData];

        if (Tgl_Monitoring_State > 0) {
            Manual_ON = 1;
            SendData_Error = 0;
            bAddr = Param.LongStokeComlianceMargin[Param.Addr];
            bSize = Param.LongStokeComlianceMargin[Param.Size];
            bData = data;
        } else SendData(Param.LongStokeComlianceMargin[Param.Addr], Param.LongStokeComlianceMargin[Param.Size], data);

        if (SendData_Error == 1) {
            data = preData;
            if (type == 1) {
                UndoData(Param.LongStokeComlianceMargin[Param.index], --Param.LongStokeComlianceMargin[Param.DataCnt]);
            } else {
                SaveData(Param.LongStokeComlianceMargin[Param.index], data, ++Param.LongStokeComlianceMargin[Param.DataCnt]);
            }
        }
        TextField_LongMargin.setText(String.valueOf(data));
        TextField_LongMargin.setStyle("-fx-text-fill : black");
        Slide_LongMargin.setValue(data);
        Prog_LongComplianceMargin.setProgress((double) data / 256);
        TextField_LongMargin.setStyle("-fx-text-fill : black");

        if (Param.LongStokeComlianceMargin[Param.DataCnt] > 0) {
            Btn_Undo_LongMargin.setDisable(false);
        } else {
            Btn_Undo_LongMargin.setDisable(true);
        }
    }

    @FXML
    void Save_GoalPosition(ActionEvent event) throws Exception  {


        int data = 0;
        int preData = Param.buf[Param.GoalPosition[Param.index]][Param.newData];

        data = Integer.parseInt(TextField_GoalPosition.getText());
        SaveData(Param.GoalPosition[Param.index], data, ++Param.GoalPosition[Param.DataCnt]);

        if (Tgl_Monitoring_State > 0) {
            Manual_ON = 1;
            SendData_Error = 0;
            bAddr = Param.GoalPosition[Param.Addr];
            bSize = Param.GoalPosition[Param.Size];
            bData = data;
        } else {
            SendData(Param.GoalPosition[Param.Addr], Param.GoalPosition[Param.Size], data);
            Param.buf[Param.ForceEnable[Param.index]][Param.newData] = 1;
            Tgl_ForceON.setSelected(false);
            force_enable_state= 1;
        }

        if (SendData_Error == 1) {
            data = preData;
            UndoData(Param.GoalPosition[Param.index], --Param.GoalPosition[Param.DataCnt]);
        }

        TextField_GoalPosition.setText(String.valueOf(data));
        Slide_GoalPosition.setValue(data);
        Prog_GoalPosition.setProgress((double) data / 4096);
        TextField_GoalPosition.setStyle("-fx-text-fill : black");
    }

    @FXML
    void Save_MovingSpeed(ActionEvent event) throws Exception  {

        int data = 0;
        int preData = Param.buf[Param.MovingSpeed[Param.index]][Param.newData];
        data = Integer.parseInt(TextField_MovingSpeed.getText());
        SaveData(Param.MovingSpeed[Param.index], data, ++Param.MovingSpeed[Param.DataCnt]);
        if (Tgl_Monitoring_State > 0) {
            Manual_ON = 1;
            SendData_Error = 0;
            bAddr = Param.MovingSpeed[Param.Addr];
            bSize = Param.MovingSpeed[Param.Size];
            bData = data;
        } else SendData(Param.MovingSpeed[Param.Addr], Param.MovingSpeed[Param.Size], data);

        if (SendData_Error == 1) {
            data = preData;
            UndoData(Param.MovingSpeed[Param.index], --Param.MovingSpeed[Param.DataCnt]);
        }

        Slide_MovingSpeed.setValue(data);
        Prog_MovingSpeed.setProgress((double) data / 1023);

        TextField_MovingSpeed.setText(String.valueOf(data));
        TextField_MovingSpeed.setStyle("-fx-text-fill : black");
    }

    @FXML
    void Save_ForceLimit(ActionEvent event) throws Exception  {


        int data = 0;
        int preData = Param.buf[Param.ForceLimit[Param.index]][Param.newData];

        data = Integer.parseInt(TextField_ForceLimit.getText());
        SaveData(Param.ForceLimit[Param.index], data, ++Param.ForceLimit[Param.DataCnt]);

        if (Tgl_Monitoring_State > 0) {
            Manual_ON = 1;
            SendData_Error = 0;
            bAddr = Param.ForceLimit[Param.Addr];
            bSize = Param.ForceLimit[Param.Size];
            bData = data;
        } else SendData(Param.ForceLimit[Param.Addr], Param.ForceLimit[Param.Size], data);

        if (SendData_Error == 1) {
            data = preData;
            UndoData(Param.ForceLimit[Param.index], --Param.ForceLimit[Param.DataCnt]);
        }
        Slide_ForceLimit.setValue(data);
        Prog_ForceLimit.setProgress((double) data / 1023);


        TextField_ForceLimit.setText(String.valueOf(data));
        TextField_ForceLimit.setStyle("-fx-text-fill : black");
    }

    @FXML
    void Save_MaximumForce(ActionEvent event) throws Exception {
        int data = 0;
        int preData = Param.buf[Param.MaxForce[Param.index]][Param.newData];
        int type = 0;

        if (Btn_Save_MaximimForce.isFocused() || SaveCheck_State == 1) {
            type =1;
            SaveData(Param.MaxForce[Param.index], Integer.parseInt(TextField_MaximumForce.getText()), ++Param.MaxForce[Param.DataCnt]);
        } else {
            type =2;
            UndoData(Param.MaxForce[Param.index], --Param.MaxForce[Param.DataCnt]);
        }
        if (Param.MaxForce[Param.DataCnt] > 10) Param.MaxForce[Param.DataCnt] = 10;
        data = Param.buf[Param.MaxForce[Param.index]][Param.newData];

        if (Tgl_Monitoring_State > 0) {
            Manual_ON = 1;
            SendData_Error = 0;
            bAddr = Param.MaxForce[Param.Addr];
            bSize = Param.MaxForce[Param.Size];
            bData = data;
        } else SendData(Param.MaxForce[Param.Addr], Param.MaxForce[Param.Size], data);

        if (SendData_Error == 1) {
            data = preData;
            if (type == 1) {
                UndoData(Param.MaxForce[Param.index], --Param.MaxForce[Param.DataCnt]);
            } else {
                SaveData(Param.MaxForce[Param.index], data, ++Param.MaxForce[Param.DataCnt]);
            }
        }

        Slide_MaximumForce.setValue(data);
        TextField_MaximumForce.setText(String.valueOf(data));
        TextField_MaximumForce.setStyle("-fx-text-fill : black");
        Prog_MaximumForce.setProgress((double) data / 1023);

        if (Param.MaxForce[Param.DataCnt] > 0) {
            Btn_Undo_MaximumForce.setDisable(false);
        } else {
            Btn_Undo_MaximumForce.setDisable(true);
        }
    }

	/**
	 * Enables or disables the controls for the baud rate, ID, return delay, stroke limits,
	 * margins, LED and maximum force. Goal position, moving speed and force limit stay usable. All
	 * undo buttons end up disabled either way, so after unlocking they come back only when a later
	 * save leaves a nonzero count.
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
			// here; SendData_Error is cleared, so the error check below counts it as sent.
			if (Tgl_Monitoring_State > 0) {
				Manual_ON = 1;
				SendData_Error = 0;
				bAddr = Param.Lock[Param.Addr];
				bSize = Param.Lock[Param.Size];
				bData = Save_DataLock_State;
			} else {
				SendData(Param.Lock[Param.Addr], Param.Lock[Param.Size], Save_DataLock_State);
			}
			if (SendData_Error == 0) {
				Param.buf[Param.Lock[Param.index]][Param.newData] = 1;
				Save_DataLock_State = 0;
				Data_Lock(true);
			}
		} else {
			if (Tgl_Monitoring_State > 0) {
				Manual_ON = 1;
				SendData_Error = 0;
				bAddr = Param.Lock[Param.Addr];
				bSize = Param.Lock[Param.Size];
				bData = Save_DataLock_State;
			} else {
				SendData(Param.Lock[Param.Addr], Param.Lock[Param.Size], Save_DataLock_State);
			}
			if (SendData_Error == 0) {
				Param.buf[Param.Lock[Param.index]][Param.newData] = 0;
				Save_DataLock_State = 1;
				Data_Lock(false);
			}
		}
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
		if (Tgl_Monitoring_State > 0) {
			Manual_ON = 1;
			SendData_Error = 0;
			bAddr = Param.BaudRate[Param.Addr];
			bSize = Param.BaudRate[Param.Size];
			bData = data;
		} else {
			SendData(Param.BaudRate[Param.Addr], Param.BaudRate[Param.Size], data);
		}

		if (SendData_Error == 1) {
			PaneManagement.setDisable(true);
		}
	}

	@FXML
	void Save_ForceOff(MouseEvent event) throws Exception {
		if (force_enable_state == 1) {
			if (Tgl_Monitoring_State > 0) {
				Manual_ON = 1;
				SendData_Error = 0;
				bAddr = Param.ForceEnable[Param.Addr];
				bSize = Param.ForceEnable[Param.Size];
				bData = 0;
			} else {
				SendData(Param.ForceEnable[Param.Addr], Param.ForceEnable[Param.Size], 0);
			}
			if (SendData_Error == 0) {
				Param.buf[Param.ForceEnable[Param.index]][Param.newData] = 0;
				force_enable_state = 0;
			}
		} else {
			if (Tgl_Monitoring_State > 0) {
				Manual_ON = 1;
				SendData_Error = 0;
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
		Tgl_ForceON.requestFocus();
	}

	/**
	 * Puts the action test defaults into Param.buf: interval 2000, positions 0 and 4095, and one
	 * repeat. The text fields are not filled here.
	 */
	void Action_Initial() {
		Param.buf[Param.Action_Interval[Param.index]][Param.newData] = 2000;
		Param.buf[Param.Action_Position1[Param.index]][Param.newData] = 0;
		Param.buf[Param.Action_Position2[Param.index]][Param.newData] = 4095;
		Param.buf[Param.Action_Repeat[Param.index]][Param.newData] = 1;
	}

	/**
	 * Attaches a FocusListener to each control, tagged with the Param index of the value it edits.
	 * Controls with the same tag pass focus among themselves without a check, for example all LED
	 * alarm boxes and their save button, or the port, connect and search controls under
	 * ActionSTART. Moving to a control with another tag checks the value edited before.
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

		LEDAlarmSet_Ins.focusedProperty().addListener(new FocusListener(Param.AlarmLED[Param.index]));
		LEDAlarm_Overlaod.focusedProperty().addListener(new FocusListener(Param.AlarmLED[Param.index]));
		LEDAlarm_Checksum.focusedProperty().addListener(new FocusListener(Param.AlarmLED[Param.index]));
		LEDAlarm_DataRange.focusedProperty().addListener(new FocusListener(Param.AlarmLED[Param.index]));
		LEDAlarm_Overheating.focusedProperty().addListener(new FocusListener(Param.AlarmLED[Param.index]));
		LEDAlarm_Stroke.focusedProperty().addListener(new FocusListener(Param.AlarmLED[Param.index]));
		LEDAlarm_Volt.focusedProperty().addListener(new FocusListener(Param.AlarmLED[Param.index]));
		Btn_Save_LEDAlarm.focusedProperty().addListener(new FocusListener(Param.AlarmLED[Param.index]));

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

		Btn_Undo_ServoID.focusedProperty().addListener(new FocusListener(Param.ServoID[Param.index]));
		Btn_Undo_RTDelay.focusedProperty().addListener(new FocusListener(Param.ReturnDelay[Param.index]));

		Btn_Undo_ShortLimit.focusedProperty().addListener(new FocusListener(Param.ShortStrokeLimit[Param.index]));
		Btn_Undo_LongLimit.focusedProperty().addListener(new FocusListener(Param.LongStrokeLimit[Param.index]));

		Btn_Undo_ShortMargin.focusedProperty()
				.addListener(new FocusListener(Param.ShortStokeComlianceMargin[Param.index]));
		Btn_Undo_LongMargin.focusedProperty().addListener(new FocusListener(Param.LongStokeComlianceMargin[Param.index]));

		Btn_Undo_MaximumForce.focusedProperty().addListener(new FocusListener(Param.MaxForce[Param.index]));
	}

	/** 
	 * Function			: void LEDAlarmSetting
	 * Input parameter	: int data
	 * Output parameter	: 
	 * Description		: LED Alarm 설정값을 불러와줌. (Bit : Ins(instruction error), Overload, Check Sum, DataRange, Overheating, Stroke, InVolt)
	 * 					: 설정값의 Bit가 1인 값들만 True 상태를 유지하며, 그 외는 False 상태로 유지
	 */
	void LEDAlarmSetting(int data){
		LEDAlarmSet_Ins.setStyle("-fx-text-fill : black;");
		LEDAlarm_Overlaod.setStyle("-fx-text-fill : black;");
		LEDAlarm_Checksum.setStyle("-fx-text-fill : black;");
		LEDAlarm_DataRange.setStyle("-fx-text-fill : black;");
		LEDAlarm_Overheating.setStyle("-fx-text-fill : black;");
		LEDAlarm_Stroke.setStyle("-fx-text-fill : black;");
		LEDAlarm_Volt.setStyle("-fx-text-fill : black;");
		
		// Bit 6 sets the instruction box, down to bit 0 for voltage, the same layout Save_LEDAlarm
		// builds; 0x21 checks only overload and voltage.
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
		
		// Same bit layout as LEDAlarmSetting; 127 checks all seven boxes.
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
		// The alarm rows 11 and 12 are passed only while their own flag is set (LoadData checks
		// it), so they always ask, and leave the text field alone. Any other row throws
		// NumberFormatException if the field is empty or not an integer; the caller gets it and
		// no dialog is shown.
		boolean alarm = index == 11 || index == 12;
		if(!alarm) textfield.setStyle("-fx-text-fill : black");
		if(alarm || Integer.parseInt(textfield.getText()) != Param.buf[index][Param.newData]){
			// The row's alarm flag is cleared before the dialog opens, so a second SaveCheck fired
			// before the answer will not prompt again for that alarm change.
			if(index == 11) AlarmLEDchanged = 0;
			if(index == 12) AlarmSD_changed = 0;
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
			
			// The dialog opens on a later JavaFX pulse, so SaveCheck returns before the answer.
			// Save sets SaveCheck_State to 1 while the matching Save_ handler runs, which makes
			// that handler push the field value instead of undoing.
			Platform.runLater(() -> {
				Optional<ButtonType> result = alert.showAndWait();
				try{
					if(result.get() == BtnSave){
						SaveCheck_State = 1;
						switch(index){
						case 2:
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
							Prog_MaximumForce.setProgress(Slide_MaximumForce.getValue() / 1023.0);
							break;
						case 11:
							// Alarm rows are redrawn from their stored value, so the text field
							// passed in is not touched.
							LEDAlarmSetting(Param.buf[Param.AlarmLED[Param.index]][Param.newData]);
							break;
						case 12:
							ShutDownAlarmSetting(Param.buf[Param.AlarmShuntdown[Param.index]][Param.newData]);
							break;
						case 27:
							textfield.setText(String.valueOf(Param.buf[index][Param.newData]));
							textfield.setStyle("-fx-text-fill : black");
							Slide_ShortMargin.setValue(Param.buf[index][Param.newData]);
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
		// The case numbers must equal the Param index values the FocusListeners were built with.
		// Cases 29 to 31, for goal, speed and force limit, redraw from Param.buf without asking,
		// and cases 40 to 43 only turn the action fields black.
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
			// TextField_LongStroke just to satisfy SaveCheck, which leaves it alone for them.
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
			Prog_ForceLimit.setProgress(Slide_ForceLimit.getValue() / 1023.0);
			break;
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
	 * Uses reflection to reach Tooltip's private static BEHAVIOR field and replaces it with a new
	 * behaviour built from 250 ms, 15 s and 250 ms durations and true. The field is static, so
	 * every Tooltip in the process uses the new timings. If the running JavaFX has no such field
	 * or constructor, the exception is printed and the default timings stay.
	 */
	public static void hackTooltipStartTiming() {
	    try {
	        Tooltip tooltip = new Tooltip();
	        Field fieldBehavior = tooltip.getClass().getDeclaredField("BEHAVIOR");
	        fieldBehavior.setAccessible(true);
	        Object objBehavior = fieldBehavior.get(tooltip);

	        Field fieldTimer = objBehavior.getClass().getDeclaredField("activationTimer");
	        fieldTimer.setAccessible(true);

	        Constructor<?> constructor = objBehavior.getClass().getDeclaredConstructor(Duration.class, Duration.class, Duration.class, boolean.class);
	        constructor.setAccessible(true);
	        Object tooltipBehavior = constructor.newInstance(new Duration(250), new Duration(15000), new Duration(250), true);
	        
	        fieldBehavior.set(null, tooltipBehavior);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
		
	
	
	/**
	 * Builds a tooltip in the current language for each documented control, at font size 15, and
	 * attaches it, replacing any earlier one. It is called from initialize and from both language
	 * handlers, and each call also reapplies the tooltip timing.
	 */
	void TooltipSetting(){
		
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
		
		
		hackTooltipStartTiming();
		
		// Korean only for "Kor"; any other Language value takes the English texts.
		if (Language.equals("Kor")){
			tooltip_Lock = new Tooltip("Non volatile Memeory 잠금");
			tooltip_BaudRate = new Tooltip("Servo Motor의 통신 속도\n - default : 57600 ");
			tooltip_Servo_ID = new Tooltip("Servo ID\n - ID : 0 ~ 243\n - Broadcast ID : 254\n - 여러 개의 마이티잽이 동시에 Packet 을 전송하면 Packet 충돌이 일어나서 통신에 문제를 일으킵니다.\n   그러므로 ID 가 같은 마이티잽이 존재하지 않도록 ID 설정을 해야 합니다.");
			tooltip_ReturnDelay = new Tooltip("Servo Motor의 통신 응답 지연시간[단위 : us, Range : 0 ~ 255]\n");
			tooltip_ShortStrokeLimit = new Tooltip("수축방향 한계 위치 값\n - 서보모터의 한계 위치값으로 GoalPosition의 최소 값이됩니다");
			tooltip_LongStrokeLimit = new Tooltip("확장방향 한계 위치 값\n - 서보모터의 한계 위치값으로 GoalPosition의 최대 값이됩니다");
			tooltip_ShortMargin = new Tooltip("수축방향 Compliance Margin[Range : 0 ~ 255]\n - 목표위치와 현재위치와의 허용 오차\n - 값이 작을수록 정밀도가 좋아집니다.\n - 값이 작으면 jitter가 반대로 값이 크면 Deadband가 발생할수 있습니다.\n - default 값이 이상적이나, 필요에 따라 수정하여 사용하시면 됩니다.");
			tooltip_LongMargin = new Tooltip("확장방향 Compliance Margin[Range : 0 ~ 255]\n - 목표위치와 현재위치와의 허용 오차\n - 값이 작을수록 정밀도가 좋아집니다.\n - 값이 작으면 jitter가 반대로 값이 크면 Deadband가 발생할수 있습니다.\n - default 값이 이상적이나, 필요에 따라 수정하여 사용하시면 됩니다.");
			tooltip_LED = new Tooltip("서보모터의 LED 제어\n 0 : OFF\n 1 : RED\n 2 : GREEN 3 : BLUE");
			tooltip_GoalPosition = new Tooltip("서보모터의 목표 위치값[Range : 0 ~ 4095]\n - 범위 : short Stroke Limit ~ Long Stroke Limit");
			tooltip_MovingSpeed = new Tooltip("서보모터의 이동속도[Range : 0 ~ 1023]\n - 0 : 최고속도\n - 1 ~ 1023 : 값이 클수록 빠르게 동작합니다.\n - 전원인가시 '0'으로 초기화 합니다.\n");
			tooltip_ForceLimit = new Tooltip("서보모터의 최대 Force 설정[Range : 0 ~ 1023]\n - 휘발성 파라메터로, 전원 재인가시 Max force 값을 복사하여 변경합니다.");
			tooltip_Position1 = new Tooltip("서보모터 Test Mode시 첫번째 목표위치를 설정합니다.\n  [Range : 0 ~ 4095]");
			tooltip_Position2 = new Tooltip("서보모터 Test Mode시 두번째 목표위치를 설정합니다.\n  [Range : 0 ~ 4095]");
			tooltip_Interval = new Tooltip("서보모터 Test Mode시 한 동작을 수행하는 시간을 결정합니다.\n  [Range : 500 ~ 60,000]");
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
			tooltip_Monitor = new Tooltip("서보모터의 동작 상태를 실시간 그래프로 확인합니다(25Hz).");
		}else{
			tooltip_Lock = new Tooltip("Non-volatile memeory Lock ");
			tooltip_BaudRate = new Tooltip("Communication speed of servo motor\n - default : 57600 ");
			tooltip_Servo_ID = new Tooltip("Servo ID\n - ID : 0 ~ 243\n - Broadcast ID : 254\n - Each servo must have an individual ID to prevent interference between same IDs.\n   Therefore, you need to set individual IDs for each servo.");
			tooltip_ReturnDelay = new Tooltip("Communication response delay time of servo motor  [unit : \u03bcs, Range : 0 ~ 255]\n");
			tooltip_ShortStrokeLimit = new Tooltip("Short stroke limit value [Range : 0 ~ 4095]\n - Limit of Minimum goal position value");
			tooltip_LongStrokeLimit = new Tooltip("Long stroke limit value [Range : 0 ~ 4095]\n - Limit of Maximum goal position value");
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
		
		tooltip_Lock.setStyle("-fx-font-size : 15");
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
		
		
		tooltip_IDRemind.setStyle("-fx-font-size : 15");
		Tgl_IDRemind.setTooltip(tooltip_IDRemind);
		
		tooltip_BaudRemind.setStyle("-fx-font-size : 15");
		Tgl_BaudRemind.setTooltip(tooltip_BaudRemind);
		
		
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
    
    /**
     * Fixes the y range and tick spacing; only the x axis scrolls, in LoadLine.
     */
    void yAxisSetting(int highValue,int lowValue,int tick){
    NumberAxis yAxis= (NumberAxis) lineChart.getYAxis();
    yAxis.setLowerBound(lowValue);
    yAxis.setUpperBound(highValue);
    yAxis.setTickUnit(tick);
    }

    @FXML
    void Read_PresentCurrent(ActionEvent event) {
    
        
    }

    @FXML
    void Read_PresentLoad(ActionEvent event) {
        yAxisSetting(4095,0,400);
        Monitor_Sel =1;

    }

    @FXML
    void Read_PresentPosition(ActionEvent event) {
        yAxisSetting(4095,0,400);
        Monitor_Sel =4;

    }

    @FXML
    void Read_PresentTemp(ActionEvent event) {
            yAxisSetting(100,0,10);
            Monitor_Sel =3;
    }

    @FXML
    void Read_PresentVolt(ActionEvent event) {
                    yAxisSetting(15,0,1);
        Monitor_Sel =2;
    }
    
      @FXML
    void OpenFile(ActionEvent event) throws Exception {
       FileChooser fileChooser = new FileChooser();   
        fileChooser.setTitle("Open Resource File");

        fileChooser.getExtensionFilters().add(
            new FileChooser.ExtensionFilter("All Files", "*.hex")
        );  
       File selected = fileChooser.showOpenDialog(null);
       if(selected==null)return;
       saveFile = selected;
       firmware_filename.setText(saveFile.getName());
       Btn_Update.setDisable(false);
    }

    @FXML
    void Connect(ActionEvent event) throws InterruptedException {
        IDSelect=0;
        if(Serial_State==0){
                try{
                int temp =   MightyZap.connect( Combo_PortList.getValue() ,Integer.parseInt(Combo_PCBaudRate.getValue()));
                if(temp>0){  
                    Btn_Connect.setText("Disconnect");
                    Bth_Search.setDisable(false);
                    List_ServoID.setDisable(false);
                    Combo_PortList.setDisable(true);
                    Combo_PCBaudRate.setDisable(true);
                    if(PageState==0)PaneSystem.setDisable(false);
                    Serial_State =1;
                }
                else{
                    
                    Alert alert = new Alert(Alert.AlertType.ERROR);
                    alert.setTitle("Message");
                    alert.setHeaderText("Port Error");
                    String s;
                    if(temp==-1)s ="Port is currently in use";
                    else s ="Only serial ports are handled.";
                    alert.setContentText(s);
                    alert.show();
                }
                    
            Thread.sleep(10);
                }catch(Exception e){ 
                    Alert alert = new Alert(Alert.AlertType.ERROR);
                    alert.setTitle("Message");
                    alert.setHeaderText("Port Error");
                    alert.setContentText("Port is currently in use");
                    alert.show();
                e.printStackTrace();}

        }
           
        else{
            
            if(Tgl_Monitoring_State>0){
                Tgl_Monitoring_State =0;
                Bth_Search.setDisable(false);
                List_ServoID.setDisable(false);
                PresentLoad.setDisable(true);
                PresentVolt.setDisable(true);
                PresentTemperature.setDisable(true);
                PresentPosition.setDisable(true);        
                Tgl_Monitoring.setSelected(false);
           
            }
             
            Combo_PortList.setDisable(false);
            Combo_PCBaudRate.setDisable(false);
            Bth_Search.setDisable(true);
            PaneManagement.setDisable(true);
            PaneSystem.setDisable(true);
            Serial_State =0;
            MightyZap.close();
            Btn_Connect.setText("Connect");

        }
        
    }

    @FXML
    void Search_Motor(ActionEvent event) throws Exception{   
          IDSelect=0;
      if(Search_state==0){
            Servo_ID_Index=0;
            Btn_Management.setDisable(true);
            Btn_System.setDisable(true);
            PaneManagement.setDisable(true);
            PaneSystem.setDisable(true);
            SerchPrograss.toFront();        
            root.getChildren().clear();
            List_ServoID.setRoot(root);
            List_ServoID.setDisable(true);
            Bth_Search.setText("STOP");
            Tgl_Monitoring.setSelected(false);
            Servo_ID_Cnt =0;
            Search_state=1;
      }
      else{
            if(Servo_ID_Index!=0){
                MightyZap.NormalTimeout();
                Btn_Management.setDisable(false);
                Btn_System.setDisable(false);
                List_ServoID.setDisable(false);
            }
            SerchPrograss.toBack();
            Bth_Search.setText("Search");
            SerchPrograss2.setProgress(0.0f);
            Servo_ID_Cnt =0;
            Search_state=0;
        Thread.sleep(100);

      } 

    }

    @FXML
    void Serch_Port(MouseEvent event) {

        searchForPorts();
    }
    
    /**
     * Lists only ports of type PORT_SERIAL, replacing the COM1 placeholder that initialize adds,
     * and selects the last port found.
     */
    public void searchForPorts(){
        
        
         Enumeration<CommPortIdentifier> ports = CommPortIdentifier.getPortIdentifiers();
         Combo_PortList.getItems().clear();
          Port_Cnt =0;    
         while (ports.hasMoreElements()) {
            CommPortIdentifier curPort = ports.nextElement();


                if (curPort.getPortType() == CommPortIdentifier.PORT_SERIAL){
                    Port_Cnt ++;
                      Combo_PortList.getItems().add(curPort.getName());
             }
           
        }       
         Combo_PortList.getSelectionModel().select(Port_Cnt -1);
    }

    int offered =0;
    
    int Version_State = 0;

    // Reads the address repeatedly until two consecutive reads agree.
    int ReadStable(int bID,int addr,int size) throws Exception{
        int tempdata ; 
        int tempdata2 ; 
        // There is no limit on tries, so replies that keep differing keep this loop running. Each
        // pass costs two reads; for example, 100 then 101 leads to two more reads.
        do{
             tempdata = MightyZap.ReadAddr( bID,  addr,  size);
             tempdata2 = MightyZap.ReadAddr( bID,  addr,  size);
        }while(tempdata != tempdata2);
        return tempdata;
    }
    
         
    /**
     * Reads each shown register of Servo_ID through ReadStable and fills the labels, text fields,
     * sliders, bars and the newest Param.buf slot. The model number is looked up in
     * PerformanceData to show the name, stroke and force, and sameLine and offered record the
     * match. The lock and force-enable readings set the switches and lock the controls as needed,
     * and all undo buttons end disabled.
     */
    void Load_data() throws Exception{
        sameLine = -1;
        offered =0;
        Lable_SerialNo.setText("-");
        Lable_Stroke.setText("-");
        Lable_Force.setText("-");
            Thread.sleep(5);
            int tempN = ReadStable(Servo_ID, Param.ModelNumber[Param.Addr], Param.ModelNumber[Param.Size]);      
            Lable_ModelName.setText(String.valueOf(tempN));
            
            int tempV = ReadStable(Servo_ID, Param.Version[Param.Addr], Param.Version[Param.Size]);            
            Lable_Version.setText(String.valueOf(tempV));
            cFrimewareVersion.setText(String.valueOf(tempV));

        
            
            for(int i=0;i<row;i++){              
                if(tempN==Integer.parseInt(PerformanceData[i][0])){
                    Lable_SerialNo.setText(String.valueOf(tempN));
                    sameLine = i;
                    Lable_Stroke.setText(PerformanceData[i][2]);
                    Lable_Force.setText(PerformanceData[i][3]);
                    Lable_ModelName.setText(PerformanceData[i][1]);
                    offered =1;
                }
            }
            
            if(Lable_SerialNo.getText().equals("-"))Lable_SerialNo.setText(String.valueOf(tempN));
            
            
            // The servo's baud code maps to the combo order 9600, 19200, 57600, 115200: code 16
            // selects index 3, 115200, which is the code Save_Baudrate writes for it. An unknown
            // code leaves the selection as it was.
            tempN = ReadStable(Servo_ID, Param.BaudRate[Param.Addr], Param.BaudRate[Param.Size]);   
                switch(tempN){
                    case 16  :  
                        Combo_ServoBaudrate.getSelectionModel().select(3);
                        break;
                    case 32  :
                        Combo_ServoBaudrate.getSelectionModel().select(2);
                        break;
                    case 64 :
                        Combo_ServoBaudrate.getSelectionModel().select(1);
                        break;
                    case 128 :
                        Combo_ServoBaudrate.getSelectionModel().select(0);
                        break;
                    default :
                }
       
            tempN = ReadStable(Servo_ID, Param.ServoID[Param.Addr], Param.ServoID[Param.Size]);         
            TextField_ServoID.setText(String.valueOf(tempN));
            // The buffer is indexed by Param.X[Param.index] and slot Param.newData.
            Param.buf[Param.ServoID[Param.index]][Param.newData]= tempN;
            
            tempN = ReadStable(Servo_ID, Param.ReturnDelay[Param.Addr], Param.ReturnDelay[Param.Size]);            
            TextField_ReturnDelay.setText(String.valueOf(tempN));
        Param.buf[Param.ReturnDelay[Param.index]][Param.newData]= tempN;
            
              tempN = ReadStable(Servo_ID, Param.ShortStrokeLimit[Param.Addr], Param.ShortStrokeLimit[Param.Size]);      
              shortLimit =tempN; 
        Param.buf[Param.ShortStrokeLimit[Param.index]][Param.newData]= tempN;
            TextField_ShortStroke.setText(String.valueOf(tempN));
            Slide_ShortStrokeLimit.setValue(tempN);
            Prog_ShortStrokeLimit.setProgress(tempN/4096.0);

              tempN = ReadStable(Servo_ID, Param.LongStrokeLimit[Param.Addr], Param.LongStrokeLimit[Param.Size]);     
              LongLimit  = tempN;
        Param.buf[Param.LongStrokeLimit[Param.index]][Param.newData]= tempN;

            TextField_LongStroke.setText(String.valueOf(tempN));
            Slide_LongStrokeLimit.setValue(tempN);
            Prog_LongStrokeLimit.setProgress(tempN/4096.0);

              tempN = ReadStable(Servo_ID, Param.ShortStokeComlianceMargin[Param.Addr], Param.ShortStokeComlianceMargin[Param.Size]); 
        Param.buf[Param.ShortStokeComlianceMargin[Param.index]][Param.newData]= tempN;

            TextField_ShortMargin.setText(String.valueOf(tempN));
            Slide_ShortMargin.setValue(tempN);
            Prog_ShortComplianceMargin.setProgress(tempN/256.0);
            
            
              tempN = ReadStable(Servo_ID, Param.LongStokeComlianceMargin[Param.Addr], Param.LongStokeComlianceMargin[Param.Size]);   
        Param.buf[Param.LongStokeComlianceMargin[Param.index]][Param.newData]= tempN;

            TextField_LongMargin.setText(String.valueOf(tempN));
            Slide_LongMargin.setValue(tempN);            
            Prog_LongComplianceMargin.setProgress(tempN/256.0);

              // The goal-position controls start at the present position, and the value is stored
              // in the PresentPosition slot of the buffer.
              tempN = ReadStable(Servo_ID, Param.PresentPosition[Param.Addr], Param.PresentPosition[Param.Size]);    
        Param.buf[Param.PresentPosition[Param.index]][Param.newData]= tempN;

            TextField_GoalPosition.setText(String.valueOf(tempN));
            Slide_GoalPosition.setValue(tempN);
            Prog_GoalPosition.setProgress(tempN/4096.0);

              tempN = ReadStable(Servo_ID, Param.MovingSpeed[Param.Addr], Param.MovingSpeed[Param.Size]);            
        Param.buf[Param.MovingSpeed[Param.index]][Param.newData]= tempN;

            TextField_MovingSpeed.setText(String.valueOf(tempN));
            Slide_MovingSpeed.setValue(tempN);
            Prog_MovingSpeed.setProgress(tempN/1023.0);

              tempN = ReadStable(Servo_ID, Param.ForceLimit[Param.Addr], Param.ForceLimit[Param.Size]);             
        Param.buf[Param.ForceLimit[Param.index]][Param.newData]= tempN;

            TextField_ForceLimit.setText(String.valueOf(tempN));
            Slide_ForceLimit.setValue(tempN);
            Prog_ForceLimit.setProgress(tempN/1023.0);
            
            
              tempN = ReadStable(Servo_ID, Param.AlarmLED[Param.Addr], Param.AlarmLED[Param.Size]);              
        Param.buf[Param.AlarmLED[Param.index]][Param.newData]= tempN;
             LEDAlarmSetting(tempN);
           
              tempN = ReadStable(Servo_ID, Param.AlarmShuntdown[Param.Addr], Param.AlarmShuntdown[Param.Size]);             
        Param.buf[Param.AlarmShuntdown[Param.index]][Param.newData]= tempN;
             // The check boxes are drawn from a second reading through alarmShutdown, while the
             // buffer holds the ReadStable value.
             ShutDownAlarmSetting(MightyZap.alarmShutdown(Servo_ID));

              tempN = ReadStable(Servo_ID, Param.MaxForce[Param.Addr], Param.MaxForce[Param.Size]);             
        Param.buf[Param.MaxForce[Param.index]][Param.newData]= tempN;

            TextField_MaximumForce.setText(String.valueOf(tempN));
            Slide_MaximumForce.setValue(tempN);
            Prog_MaximumForce.setProgress(tempN/1023.0);

              tempN = ReadStable(Servo_ID, Param.Lock[Param.Addr], Param.Lock[Param.Size]);            
                // A locked servo sets Save_DataLock_State to 0, so the next click on the lock
                // switch unlocks it, and Lock(Servo_ID, 1) is sent again.
                if (tempN == 1) {
                  Param.buf[Param.Lock[Param.index]][Param.newData]= 1;
                    Save_DataLock_State = 0;
                       MightyZap.Lock(Servo_ID,1);
                    Data_Lock(true);
                    Tgl_LockData.setSelected(true);
                } else {
                    Data_Lock(false);
                    Tgl_LockData.setSelected(false);
                }
              
              tempN = ReadStable(Servo_ID, Param.ForceEnable[Param.Addr], Param.ForceEnable[Param.Size]);
                 // Force enabled (1) draws the ForceON switch unselected, and 0 selects it.
                 if (tempN == 1) {
                  Param.buf[Param.ForceEnable[Param.index]][Param.newData]= 1;
                    force_enable_state = 1;
                    Tgl_ForceON.setSelected(false);
                } else {
                    Data_Lock(false);
                     force_enable_state =0;
                    Tgl_ForceON.setSelected(true);
                }
            
                Btn_Undo_ServoID.setDisable(true);
                Btn_Undo_RTDelay.setDisable(true);    
                Btn_Undo_ShortLimit.setDisable(true);
                Btn_Undo_LongLimit.setDisable(true);
                Btn_Undo_ShortMargin.setDisable(true);
                Btn_Undo_LongMargin.setDisable(true);
                Btn_Undo_MaximumForce.setDisable(true);

             
            
    }
  
    void Load_Param() throws Exception{
          Load_data();
    }

    void Load_Setting(){       
        String line = "";
        Path data = Paths.get("./data/setting.txt");
        try (BufferedReader reader = Files.newBufferedReader(data)) {
            

            // The first line is skipped. Each following line is "key value", and only the second
            // token is kept. The file needs at least four lines and two tokens per line; a missing
            // line or token ends the reading, and the values not read keep their defaults.
            line =  reader.readLine();
            line =  reader.readLine();
            StringTokenizer tokens = new StringTokenizer(line);
            tokens.nextToken(" ");
            Language= tokens.nextToken(" ");

            line =  reader.readLine();
            StringTokenizer tokens2 = new StringTokenizer(line);
            tokens2.nextToken(" ");
            Resolution= tokens2.nextToken(" ");

            
            line =  reader.readLine();
            tokens = new StringTokenizer(line);
            tokens.nextToken(" ");
            dataVersion= tokens.nextToken(" ");
            
            // The language radio buttons are set only for the SYDAVIO publisher. Resolution is set
            // for every publisher.
            if(Setting.publisher == Setting.SYDAVIO){ 
                if(Language.equals("Kor"))LangKor.setSelected(true);
                else LangEng.setSelected(true);
            }
  
            if(Resolution.equals("SResolution")){
                SResolution.setSelected(true);
                System.out.println(Resolution);
            }
            else{
                LResolution.setSelected(true);
            }
            
            
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    /**
     * Fills PerformanceData from the publisher's model data file, one row per line, starting over
     * at row 0. Each line needs five space-separated tokens. A shorter line throws
     * NoSuchElementException and more than 50 lines throw ArrayIndexOutOfBoundsException; the
     * IOException catch takes neither, so both reach the caller.
     */
    void Load_Information(){
        String line = "";
        
        row =0;
        Path data;
        
        if(Setting.publisher == Setting.SYDAVIO)data = Paths.get("./data/Data.txt");
        else data = Paths.get("./data/Data_PA12.txt");
        try (BufferedReader reader = Files.newBufferedReader(data)) {
            while ((line = reader.readLine()) != null) {
                 StringTokenizer tokens = new StringTokenizer(line);
                 PerformanceData[row][0] = tokens.nextToken(" ");
                 PerformanceData[row][1] = tokens.nextToken(" ");
                 PerformanceData[row][2] = tokens.nextToken(" ");
                 PerformanceData[row][3] = tokens.nextToken(" ");
                 PerformanceData[row][4] = tokens.nextToken(" ");
                 row++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


    }
 
    /**
     * 0 idle, 1 test running, 2 finished and waiting for the JavaFX thread to reset the controls
     * and set it back to 0.
     */
    public int Action_State = 0;

    
    /**
     * Loads the servo chosen in the tree. Monitoring is paused so the timer reads no samples while
     * the registers load, and fifty zero samples are queued to the chart, pushing the previous
     * trace out of the 50-point window. The ID is parsed from the label's brackets, so
     * "[007]:name" gives 7, and choosing the root falls back to the first servo. The registers are
     * then loaded, the page for PageState is enabled and monitoring resumes as it was.
     */
    void Select_ID() throws Exception { // A Function of "Connect Motor"
	    int preMoniterState = 0;
    	String temp;
    	int start,end;
    	registration_Cnt = 0;
		
	    preMoniterState = Tgl_Monitoring_State;
	    Tgl_Monitoring_State = 0;
	    for (int i = 0; i < 50; i++) {
	        ReceiveData = 0;
	        LoadLine();
	    }
		if (!(List_ServoID.getSelectionModel().isEmpty()) && Serial_State == 1) {
            temp = List_ServoID.getSelectionModel().getSelectedItem().getValue();
            ServoID_Treeview_index = List_ServoID.getSelectionModel()
                    .getSelectedIndex() - 1;
            // The root node carries no ID, so fall back to the first servo
            if (Setting.MightyZap.equals(temp) || Setting.PA.equals(temp)) {
                List_ServoID.getSelectionModel().select(1);
                temp = List_ServoID.getSelectionModel().getSelectedItem().getValue();
                start = temp.indexOf("[");
                end = temp.indexOf("]");
                Servo_ID = Integer.parseInt(temp.substring(start + 1, end));
            } else {
                start = temp.indexOf("[");
                end = temp.indexOf("]");
                Servo_ID = Integer.parseInt(temp.substring(start + 1, end));
            }
			IDSelect = 1;
	    	Load_Param();
			Param.reset();
		
            if (PageState == 1) {
                PaneManagement.setDisable(false);
            } else {
                PaneSystem.setDisable(false);
            }
            Btn_Undo_ServoID.setDisable(true);
            Btn_Undo_RTDelay.setDisable(true);
            Btn_Undo_ShortLimit.setDisable(true);
            Btn_Undo_LongLimit.setDisable(true);
            Btn_Undo_ShortMargin.setDisable(true);
            Btn_Undo_LongMargin.setDisable(true);
            Btn_Undo_MaximumForce.setDisable(true);
	    	Connect_State = 1;
	    	Tgl_Monitoring_State = preMoniterState;
	    }
    }
    
    @FXML
    void Go_Select_ID(MouseEvent event) throws Exception { // A Function of "Connect Motor"
	    Select_ID();
    }
	
	@FXML
	void Reset(ActionEvent event) throws Exception {
        Boolean sameID = false;
        int sameIDCnt = 0;

        if (Tgl_IDRemind.isSelected() == true) {
            FctoryResetState &= 2;
        } else {
            FctoryResetState |= 1;
        }
        
        if (Tgl_BaudRemind.isSelected() == true) {
            FctoryResetState &= 1;
        } else {
            FctoryResetState |= 2;
        }
        if (Tgl_IDRemind.isSelected() == false) {
            // The selected servo's own 0 is allowed: when Servo_ID is 0, a warning needs a second
            // 0 in the list. Each match shows its own warning.
            for (int i = 0; i < Servo_ID_Index; i++) {
                if (IDList[i] == 0) {
                    sameIDCnt++;
                    if (Servo_ID == 0) {
                        if (sameIDCnt > 1) {
                            Alert alert = new Alert(Alert.AlertType.WARNING);
                            alert.setTitle("Message");
                            alert.setHeaderText("The ID 0 exists.");
                            alert.show();
                            sameID = true;
                        }
                    } else {
                        Alert alert = new Alert(Alert.AlertType.WARNING);
                        alert.setTitle("Message");
                        alert.setHeaderText("The ID 0 exists.");
                        alert.show();
                        sameID = true;
                    }
                }
		    }
        }
		if (sameID == false) {
            MightyZap.FactoryReset(Servo_ID, FctoryResetState);
            Thread.sleep(100);
            if ((FctoryResetState & 0x01) == 0) {
                MightyZap.ping(Servo_ID);
            } else {
                Servo_ID = 0;
       			MightyZap.ping(0);
            }
	        Alert alert = new Alert(Alert.AlertType.NONE);
	        alert.setContentText("Reset Complet");
					
	        alert.getDialogPane().getStylesheets()
	         	    .add("/Manager/alert.css");
	        ButtonType BtnOK = new ButtonType("Motor Search");
	        alert.getButtonTypes().setAll(BtnOK);
	        Optional<ButtonType> result = alert.showAndWait();
	        if (result.get() == BtnOK) {
				Search_Motor(event);
	        }
		 }
	}
    
    @FXML
    void ReStart(ActionEvent event) throws Exception {
		MightyZap.Restart(Servo_ID);
    }
	   
    @FXML
    void Go_IDWarning(ActionEvent event) throws Exception {
    	Pane_IDWarning.toBack();
    	Btn_IDWarning.setDisable(true);
    }

	public void initialize(URL arg0, ResourceBundle arg1) {		
		
        // A new root is made here, replacing the field's first one, so the tree shows
        // Setting.ServoListName.
        root = new TreeItem<String>(Setting.ServoListName);
		Load_Setting();
		
		series = new XYChart.Series<Number, Number>();
		series.setName("Data"); // Name of base line in the graph
		// Setting Axis
		
		final NumberAxis xAxis = (NumberAxis) lineChart.getXAxis();	

		// The x axis starts at 0 to 55; LoadLine scrolls it once more than 50 points exist.
		xAxis.setLowerBound(0);
		xAxis.setUpperBound(55);

		lineChart.getData().add(series);
		
		// COM1 is a placeholder; searchForPorts below clears the list and fills it with the serial
		// ports found.
		Combo_PortList.getItems().addAll("COM1");
		Combo_PortList.setValue("COM1");
		
	    Combo_PCBaudRate.getItems().addAll("9600", "19200","57600","115200");
	    Combo_PCBaudRate.setValue("57600");
	    Combo_ServoBaudrate.getItems().addAll("9600", "19200","57600","115200");
	    Combo_ServoBaudrate.setValue("57600");
	    Combo_LED.getItems().addAll("OFF", "Red", "Green", "Blue", "White");
	    Combo_LED.setValue("OFF");

		// Load_Setting has already run, so the tooltips use the saved language.
		TooltipSetting();
		
		searchForPorts();
		Action_Initial();	

		PaneManagement.setDisable(true);
		Pane_Completed.setDisable(true);
	    PaneSystem.setDisable(true);
	    Bth_Search.setDisable(true);

		scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
		scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);

        // All five reading buttons share one group, so only one reading is chosen at a time.
        ToggleGroup radioGroup = new ToggleGroup();
        
        PresentLoad.setToggleGroup(radioGroup);
        PresentVolt.setToggleGroup(radioGroup);
        PresentTemperature.setToggleGroup(radioGroup);
        PresentPosition.setToggleGroup(radioGroup);
        PresentCurrent.setToggleGroup(radioGroup);
        // The language buttons are grouped only for Setting.SYDAVIO, matching Load_Setting, which
        // sets them only then.
        if (Setting.publisher == Setting.SYDAVIO) {
            ToggleGroup LangGroup = new ToggleGroup();
            LangKor.setToggleGroup(LangGroup);
            LangEng.setToggleGroup(LangGroup);
		}
        
        ToggleGroup ResolutionGroup = new ToggleGroup();
        SResolution.setToggleGroup(ResolutionGroup);
        LResolution.setToggleGroup(ResolutionGroup);

        PresentLoad.setDisable(true);
        PresentVolt.setDisable(true);
        PresentTemperature.setDisable(true);
        PresentPosition.setDisable(true);
        PresentCurrent.setDisable(true);

        PaneManagement.toFront();
	    
		root.setExpanded(true);
		// Sets the root node of the tree view
		List_ServoID.setRoot(root);
	    // Get MightyZap motor specific data
		Load_Information();
		SetFocusEvent();

		PresentCurrent.setDisable(true);
		
        timer = new Timer();

        ScheduledTask task = new ScheduledTask();
        // new Timer() runs on a non-daemon thread. schedule with a period uses fixed-delay timing,
        // so the first tick comes after 30 ms and a slow tick pushes the later ones back.
        timer.schedule(task, 30, 30);
    }
	
	/**
	 * Starts or stops the position test. Starting needs all four fields and an interval from 500
	 * to 60,000 ms, and a Repeat of 0 becomes 255, which the timer never counts down. While the
	 * test runs, the goal position controls are locked. Stopping resets the controls and
	 * Action_State at once, and the timer stops sending positions because it checks Action_State.
	 */
	void Action() {
		if (Action_State == 0) {
            if (!TextField_ActPos1.getText().isEmpty()
                    && !TextField_ActPos2.getText().isEmpty()
                    && !TextField_ActInterval.getText().isEmpty()
                    && !TextField_ActLoop.getText().isEmpty()) {
                Moving_Interval = Integer
                        .parseInt(TextField_ActInterval.getText());
                // Intervals outside 500 to 60,000 ms are rejected. The interval is then stored in
                // 20 ms units, so 1000 ms becomes 50 counts.
                if (Moving_Interval < 500 || Moving_Interval > 60000) {
                    Alert alert = new Alert(Alert.AlertType.WARNING);
                    alert.setTitle("Action Test");
                    alert.setHeaderText("Interval Range : 500 ~ 60,000");
                    alert.show();
                } else {
                    Position1 = Integer.parseInt(TextField_ActPos1.getText());
                    Position2 = Integer.parseInt(TextField_ActPos2.getText());
                    Moving_Interval = Moving_Interval / 20;
                    Repeat = Integer.parseInt(TextField_ActLoop.getText());
                    if (Repeat == 0) {
                        Repeat = 255;
                    }
                    Btn_Action.setText("STOP");
                    Btn_Goal_Center.setDisable(true);
                    Btn_Save_GoalPosition.setDisable(true);
                    TextField_ActPos1.setDisable(true);
                    TextField_ActPos2.setDisable(true);
                    TextField_ActInterval.setDisable(true);
                    TextField_ActLoop.setDisable(true);
                    Action_State = 1;

                    Slide_GoalPosition.setDisable(true);
                    TextField_GoalPosition.setDisable(true);
                    movingCnt = 0;
                }
            } else {
                Alert alert = new Alert(Alert.AlertType.WARNING);
                alert.setTitle("Message");
                alert.setHeaderText("Input the Action Data");
                alert.show();
            }
		} else {
            Btn_Action.setText("START");
            TextField_ActPos1.setDisable(false);
            TextField_ActPos2.setDisable(false);
            TextField_ActInterval.setDisable(false);
            TextField_ActLoop.setDisable(false);

            Slide_GoalPosition.setDisable(false);
            TextField_GoalPosition.setDisable(false);
            Btn_Goal_Center.setDisable(false);
            Btn_Save_GoalPosition.setDisable(false);
            Action_State = 0;
		}
	}
	
    @FXML
    void ON_Action(ActionEvent event) {
        Param.buf[Param.ForceEnable[Param.index]][Param.newData] = 1;
        Tgl_ForceON.setSelected(false);
        force_enable_state = 1;
        Action();
    }
	
    @FXML
    void Go_Management(ActionEvent event) throws Exception {
        if (Tgl_Monitoring_State > 0) {
            Tgl_Monitoring_State = 0;
            Bth_Search.setDisable(false);
            List_ServoID.setDisable(false);
            PresentLoad.setDisable(true);
            PresentVolt.setDisable(true);
            PresentTemperature.setDisable(true);
            PresentPosition.setDisable(true);

            Tgl_Monitoring.setSelected(false);
            Tgl_ForceON.setSelected(false);
        }

        PaneManagement.toFront();
        PaneSystem.setDisable(true);
        PageState = 1;
        if (IDSelect == 1) {
            PaneManagement.setDisable(false);
            Load_Param();
        }
    }
    
    @FXML
    void Go_System(ActionEvent event) {
        if (Tgl_Monitoring_State > 0) {
            Tgl_Monitoring_State = 0;
            Bth_Search.setDisable(false);
            List_ServoID.setDisable(false);
            PresentLoad.setDisable(true);
            PresentVolt.setDisable(true);
            PresentTemperature.setDisable(true);
            PresentPosition.setDisable(true);

            Tgl_Monitoring.setSelected(false);
            Tgl_ForceON.setSelected(false);
        }
        if (Serial_State == 1) {
            PaneSystem.setDisable(false);
        } else {
            PaneSystem.setDisable(true);
        }
        PageState = 0;
        PaneSystem.toFront();
        PaneManagement.setDisable(true);
    }

    @FXML
    void Edit_List_ServoID(ActionEvent event) {

    }
          
    /**
     * All the work runs later on the JavaFX thread, so it plots ReceiveData as it is then, not as
     * it was when LoadLine was called. Valid samples (0 to 4095) are added at x = chartCnt. After
     * 50 points the oldest is removed each time and the x axis follows, so at chartCnt 60 it spans
     * 5 to 65.
     */
    void LoadLine() throws Exception {
        Platform.runLater(() -> {
            final NumberAxis xAxis = (NumberAxis) lineChart.getXAxis();
            if ((ReceiveData < 4096 && ReceiveData >= 0)) {
                // A voltage reading is in tenths of a volt, so a reading of 123 is plotted as 12.3.
                // The readVolt flag is cleared after one use.
                if (readVolt == 1) {
                    series.getData().add(new XYChart.Data<Number, Number>(
                        chartCnt, ReceiveData / 10.0));
                    readVolt = 0;
                } else {
                    series.getData().add(
                        new XYChart.Data<Number, Number>(chartCnt, ReceiveData));
                }
                chartCnt++;
                
                if (chartCnt > 50) { // keep the last points and scroll the x axis
                    series.getData().remove(0);
                    xAxis.setLowerBound(chartCnt - 55);
                    xAxis.setUpperBound(chartCnt + 5);
                }
            
            }
			// The shift and the three-sample mean run on every call, including out-of-range
			// samples: newest samples 90, 60 and 30 show 60.
			int mean = 0;
			ReceiveDatabuf[4] = ReceiveDatabuf[3];
			ReceiveDatabuf[3] = ReceiveDatabuf[2];
			ReceiveDatabuf[2] = ReceiveDatabuf[1];
			ReceiveDatabuf[1] = ReceiveDatabuf[0];
			ReceiveDatabuf[0] = ReceiveData;
			mean = (ReceiveDatabuf[0]+ReceiveDatabuf[1]+ReceiveDatabuf[2])/3;
			 /************ Testing Num**************/
			testTXT.setText("DATA : " + String.valueOf(mean));
        });
    }

    /**
     * Paints each error label red when its bit of Error is set and grey otherwise, using the same
     * layout the timer uses inline.
     */
    void ErrorDisp() {
         if ((Error & 0x40) == 0x40) {
            InstructionError.setStyle("-fx-text-fill: RED");
		} else {
			InstructionError.setStyle("-fx-text-fill: #9c9c9c");
		}
		
		if ((Error & 0x20) == 0x20) {
			OverloadError.setStyle("-fx-text-fill: RED");
		} else {
			OverloadError.setStyle("-fx-text-fill: #9c9c9c");
		}
			
		if ((Error & 0x10) == 0x10) {
			ChecksumError.setStyle("-fx-text-fill: RED");
		} else {
			ChecksumError.setStyle("-fx-text-fill: #9c9c9c");
		}
		
		if ((Error & 0x08) == 0x08) {
			DatarangeError.setStyle("-fx-text-fill: RED");
		} else {
			DatarangeError.setStyle("-fx-text-fill: #9c9c9c");
		}
				
		if ((Error & 0x04) == 0x04) {
			OverheatingError.setStyle("-fx-text-fill: RED");
		} else {
			OverheatingError.setStyle("-fx-text-fill: #9c9c9c");
		}
	  
		if ((Error & 0x02) == 0x02) {
			StrokeLimitError.setStyle("-fx-text-fill: RED");
		} else {
			StrokeLimitError.setStyle("-fx-text-fill: #9c9c9c");
		}
		
		if ((Error & 0x01) == 0x01) {
			InputvoltageError.setStyle("-fx-text-fill: RED");
		} else {
			InputvoltageError.setStyle("-fx-text-fill: #9c9c9c");
		}
    }
    
    String serchingName(int data) { // Name stored in PerformanceData for the given code
        // " Unknown", with its leading space, is the marker callers compare with. When several
        // rows share a number the last one wins, and a non-numeric first column throws
        // NumberFormatException.
        String Temp = " Unknown";
        for (int i = 0; i < row; i++) {
            if (data == Integer.parseInt(PerformanceData[i][0])) {
                Temp = PerformanceData[i][1];
            }
        }
        return Temp;
    }

    // Periodic task: motor search, action/monitoring loop and firmware update steps
    class ScheduledTask extends TimerTask {
        int ID = 0;
        private ActionEvent event1;
        @Override
        public void run() {
            // Runs on the Timer thread. Each tick does one of three things: probes an ID while
            // searching; otherwise, on the management page, runs the action test, a queued write,
            // monitoring and the error display; otherwise runs the next firmware step. Exceptions
            // are printed, and the next tick runs as usual.
            try {
                if (Serial_State == 1) {
                    if (Search_state == 1) {
                        // ServoID(n) gives back n when a servo answers at n. A found servo is
                        // named from PerformanceData; an unknown model is shown by its number and,
                        // for Setting.SYDAVIO, opens the download panel.
                        ID = MightyZap.ServoID(Servo_ID_Cnt);
                        if (ID == Servo_ID_Cnt) {
                            int model = MightyZap.ModelNumber(ID);
                            String name = serchingName(model);
                            if (name.equals(" Unknown")) {
                                name = String.valueOf(model);
                                if (Setting.publisher == Setting.SYDAVIO) {
                                    Platform.runLater(() -> {
                                        try {
                                            DownloadLink();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    });
                                }
                            }

                            String temp = String.format("[%03d]:" + name, ID);
                            Platform.runLater(() -> {
                                root.getChildren().add(new TreeItem<String>(temp));
                                List_ServoID.setRoot(root);
                            });
                            IDList[Servo_ID_Index] = ID;
                            Servo_ID_Index++;
                        }
                        Servo_ID_Cnt++;
                        // Progress is the probes so far over 254, so 127 probes show 0.5. After ID
                        // 253 the count is held at 253 and a stop is scheduled on the JavaFX
                        // thread.
                        double progress = Servo_ID_Cnt / 254.0;
                        Platform.runLater(() -> {
                            SerchPrograss2.setProgress(progress);
                        });
                        if (Servo_ID_Cnt > 253) {
                            Servo_ID_Cnt = 253;
                            Platform.runLater(() -> {
                                try {
                                    Search_Motor(event1);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            });
                        }
                    } else if (PageState == 1) {
                        // Action cycle counted in ticks: with Moving_Interval 50, Position1 goes
                        // out on tick 1, Position2 on tick 50, and tick 100 pings the servo and
                        // starts the next cycle, about 3 s per cycle at 30 ms. movingCnt keeps
                        // counting when no test runs, and Action resets it on start.
                        movingCnt++;
                        if ((Action_State == 1) && (movingCnt == 1)) {
                            MightyZap.goalPosition(Servo_ID, Position1);
                            Tgl_ForceON.setSelected(false);
                        }
                        // These branches form one chain, so the queued write and monitoring do not
                        // run on the tick that sends Position2 or ends a cycle.
                        if ((Action_State == 1) && (movingCnt == Moving_Interval)) {
                            MightyZap.goalPosition(Servo_ID, Position2);
                            Tgl_ForceON.setSelected(false);
                        } else if ((Action_State == 1) && (movingCnt >= (Moving_Interval * 2))) {
                            MightyZap.ping(Servo_ID);
                            movingCnt = 0;
                            // Repeat 255 is not counted down. Reaching 0 sets Action_State to 2
                            // and hands the control reset to the JavaFX thread, which then sets it
                            // to 0.
                            if (Repeat != 255) Repeat--;
                            if (Repeat == 0) {
                                Action_State = 2;

                                Platform.runLater(() -> {
                                    Btn_Action.setText("START");
                                    TextField_ActPos1.setDisable(false);
                                    TextField_ActPos2.setDisable(false);
                                    TextField_ActInterval.setDisable(false);
                                    TextField_ActLoop.setDisable(false);
                                    Slide_GoalPosition.setDisable(false);
                                    TextField_GoalPosition.setDisable(false);
                                    Btn_Save_GoalPosition.setDisable(false);
                                    Btn_Goal_Center.setDisable(false);

                                    Action_State = 0;
                                });
                            }
                        } else if (Manual_ON == 1) {
                            if (bPerformance == 1) {
                                // The performance path writes Acc and Decel to registers 33 and 34
                                // and then the P gain, each through SendData's verify loop.
                                SendData(33, 1, Acc);
                                SendData(34, 1, Decel);
                                SendData(Param.P_Gain[Param.Addr], Param.P_Gain[Param.Size], pGain);
                                bPerformance = 0;
                            } else {
                                MightyZap.WriteAddr(Servo_ID, bAddr, bSize, bData);
                                if (Param.GoalPosition[Param.Addr] == bAddr) {
                                    Param.buf[Param.ForceEnable[Param.index]][Param.newData] = 1;
                                    Tgl_ForceON.setSelected(false);
                                    force_enable_state = 1;
                                }
                            }
                            Manual_ON = 2;
                        } else if ((Tgl_Monitoring_State == 1) && (PageState == 1)) {
                            Tgl_Monitoring_State = 2;
                            int temp_receive;
                            switch (Monitor_Sel) {
                                case 1: {
                                    temp_receive = MightyZap.presentLoad(Servo_ID);
                                    if (temp_receive >= 0 && temp_receive <= 4095) {
                                        if (temp_receive > 1023) ReceiveData = temp_receive - 1024;
                                        else ReceiveData = temp_receive;
                                    }
                                }
                                break;
                                case 2: {
                                    temp_receive = MightyZap.presentVolt(Servo_ID);
                                    if (temp_receive >= 0 && temp_receive <= 300) {
                                        ReceiveData = temp_receive;
                                        readVolt = 1;
                                    }
                                }
                                break;
                                case 3: {
                                    temp_receive = MightyZap.presentTemperature(Servo_ID);
                                    if (temp_receive >= 0 && temp_receive <= 100) {
                                        ReceiveData = temp_receive;
                                    }
                                }
                                break;
                                case 4: {
                                    temp_receive = MightyZap.presentPosition(Servo_ID);
                                    if (temp_receive >= 0 && temp_receive <= 4095) {
                                        ReceiveData = temp_receive;
                                    }
                                }
                                break;
                                default:
                                    break;
                            }
                        } else if (Tgl_Monitoring_State == 2) {
                            Tgl_Monitoring_State = 1;
                            LoadLine();
                            Manual_ON = 0;
                        }
                        // The overload bit also ends a running action test: Repeat 1 with
                        // movingCnt at twice the interval makes the next tick finish the cycle and
                        // stop. The warning opens only when Error changes.
                        Error = MightyZap.Error;
                        if (Error != preError) {
                            if ((Error & 0x40) == 0x40) {
                                InstructionError.setStyle("-fx-text-fill: RED");
                            } else InstructionError.setStyle("-fx-text-fill: #9c9c9c");
                            if ((Error & 0x20) == 0x20) {
                                OverloadError.setStyle("-fx-text-fill: RED");
                                Repeat = 1;
                                movingCnt = Moving_Interval * 2;
                                Platform.runLater(() -> {
                                    Alert alert = new Alert(Alert.AlertType.WARNING);
                                    if (Language.equals("Kor")) {
                                        alert.setHeaderText("Overload Alarm 상태입니다.\n모터의 전원을 제거 후 다시 연결해주시기 바랍니다.");
                                    } else {
                                        alert.setHeaderText("Overload Alarm!!\nPlease reconnect motor power.");
                                    }
                                    alert.show();
                                });
                            } else OverloadError.setStyle("-fx-text-fill: #9c9c9c");
                            if ((Error & 0x10) == 0x10) {
                                ChecksumError.setStyle("-fx-text-fill: RED");
                            } else ChecksumError.setStyle("-fx-text-fill: #9c9c9c");
                            if ((Error & 0x08) == 0x08) {
                                DatarangeError.setStyle("-fx-text-fill: RED");
                            } else DatarangeError.setStyle("-fx-text-fill: #9c9c9c");
                            if ((Error & 0x04) == 0x04) {
                                OverheatingError.setStyle("-fx-text-fill: RED");
                            } else OverheatingError.setStyle("-fx-text-fill: #9c9c9c");
                            if ((Error & 0x02) == 0x02) {
                                StrokeLimitError.setStyle("-fx-text-fill: RED");
                            } else StrokeLimitError.setStyle("-fx-text-fill: #9c9c9c");
                            if ((Error & 0x01) == 0x01) {
                                InputvoltageError.setStyle("-fx-text-fill: RED");
                            } else InputvoltageError.setStyle("-fx-text-fill: #9c9c9c");
                            preError = Error;
                        }
                    } else if(firmCount == 1){
                        firmware1();
                        firmCount = 2;
                    } else if(firmCount == 2) {
                        // The JavaFX thread checks the try count: over 50 asks to reconnect power,
                        // and over 500 gives up, returns the port to 57600 and starts a search. A
                        // reply of 0x37 moves to step 3. Because this runs later, the timer may
                        // poll again while firmCount is still 2.
                        int temp = firmware2();
                        Platform.runLater(()->{
                            if(connect_sign_count > 500){
                                updateTXT.setStyle("-fx-text-fill : red ");
                                updateTXT.setText("Update failed. If problem continues, contact support@vendor.example.");
                                try {
                                    MightyZap.setBaudrate(57600);
                                    MightyZap.clearBuffer();
                                    Search_Motor(event1);
                                } catch (Exception e) { e.printStackTrace(); }
                                firmCount = 0;
                            } else if(connect_sign_count > 50){
                                updateTXT.setStyle("-fx-text-fill : blue ");
                                updateTXT.setText("Reconnect the power connector to continue update process.");
                            }
                            if(temp == 0x37) {
                                firmCount = 3; connect_sign_count = 0;
                            }
                        });
                    } else if( firmCount == 3) {
                        firmware3();
                        Platform.runLater(()->{
                            updateTXT.setText("Update");
                        });
                        firmCount = 4;
                    } else if(firmCount == 4) {
                        firmware4();
                        // failed is taken here because firmware4 sets firmCount to 0 on an error;
                        // otherwise the percent text comes from prograss.
                        boolean failed = firmCount == 0;
                        Platform.runLater(() -> {
                            if (failed) {
                                updateTXT.setStyle("-fx-text-fill : red ");
                                updateTXT.setText("Update failed. If problem continues, contact support@vendor.example.");
                                return;
                            }
                            int Up_percent = (int) (prograss * 100.0);
                            if (Up_percent > 100) Up_percent = 100;
                            updateTXT.setStyle("-fx-text-fill  : black ");
                            updateTXT.setText("Update " + Up_percent + "%");
                        });
                    } else if( firmCount == 5) {
                        // After firmware5 the completion pane comes forward, and OnFrimCompleted
                        // unlocks the window.
                        firmware5();
                        Platform.runLater(()->{
                            FrimCompletedStete = 1;
                            FirmCompleted.setDisable(false);
                            Pane_Completed.setDisable(false);
                            Pane_Completed.toFront();
                            FirmCompleted.requestFocus();
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
