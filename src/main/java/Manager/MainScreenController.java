package Manager;

import SYDAVIO.Mightyzap.MightyZap;
import SYDAVIO.Mightyzap.SerialTest;
import gnu.io.SerialPort;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Button;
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
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.scene.shape.Circle;
import javafx.scene.text.Text;

import org.controlsfx.control.ToggleSwitch;

public class MainScreenController implements Initializable{
	//////////////////
	/*MightyZap Parameter Define*/
	/*************************************************************************/
	public static MightyZap_Parameter Param = new MightyZap_Parameter();/*MightyZap Parameter Address*/
	public static SplashController info = new SplashController();
	static MightyZap MZap = new MightyZap();					/*Mightyzap library*/
	static DataBase defaultParam = new DataBase();				/*default Setting Parameter*/
	static FactoryReset factoryReset = new FactoryReset();		/*Factory reset command*/

	static SerialPort serialPort = null;
	static OutputStream outStream = null;
	static InputStream inStream = null;

	private Timer timer = new Timer();
	XYChart.Series<Number,Number> series;
	public TreeItem<String> root = new TreeItem<String>(Setting.ServoListName);
	public static SerialTest MightyZap = new SerialTest();

	int temp[] = new int [40];
	final int ManagerPage = 1;
	final int SystemPage = 0;
	int force_enable_state = 1;
	int Save_DataLock_State = 1;
	int Tgl_Monitoring_State = 0;

	int BaudRemind_State = 1;
	int IDRemind_State = 0;

	int FctoryResetState = 0;
	int Serial_State = 0;
	int Search_state = 0;
	int Monitor_State;
	int Error = 0;
	int preError = 0;
	int ping_cnt = 0;

	int Connect_State = 0;
	int pValu_Max = 0;
	int maxAcc = 0;
	int maxDecel = 0;
	int MotorName;
	int PageState = 1;
	int ErrorCnt = 0;
	int SendData_Error = 0;
	int shortLimit;
	int LongLimit;

	int bAddr;
	int bSize;

	int bData;
	int bPerformance = 0;

	int IDSelect = 0;
	int Port_Cnt = 0;
	String Language ="Kor";
	String Resolution ="SResolution";
	String dataVersion;
	final int Kor =0;
	final int Eng =1;
	int		row= 0;
	double prograss = 0;
	double iii = 0;
	String[][] PerformanceData = new String[50][15];

	Boolean Moving_Enable = false;
	int movingCnt;
	int Moving_Interval = 0;
	int Position1;
	int Position2;
	int Repeat;
	int Manual_ON;
	int Manual_Data;
	int Manual_Sel = 0;
	int Monitor_Sel = 0;

	int pGain;
	int dGain;
	int iGain;
	int Acc;
	int Decel;
	int Servo_ID = 0;

	int Servo_ID_Cnt=0;
	int Servo_ID_Index = 0;
	int ServoID_Treeview_index=0;
	int ReceiveData;
	int readVolt = 0;
	int ReceiveDatabuf[] = new int[5];
	int IDList[] = new int[100];
	int lost_Focus;

	int AlarmLedData = 0;
	int AlarmSD_changed = 0;
	int AlarmLEDchanged = 0;
	String ServoID_List[] = new String[10];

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
			if(!newValue){
				lost_Focus = ParamID;
			}
			else{
				if(lost_Focus != ParamID){
					try {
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
	int SYDAVIO = 1;
	int PA12 = 2;
	int publisher = SYDAVIO;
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
	 * This sends only the first TxBuffer_index entries of the packet that factory_reset_write
	 * built, one value at a time.
	 */
	public void SendPacket() throws Exception
	{
		int i;

		for (i = 0; i <factoryReset.TxBuffer_index; i++) {

			MightyZap.writeRaw(factoryReset.TxBuffer[i]);

		}
	}
	int fileLength;
	int CodeLength;
	/**
	 * This locks the UI so that connection, port and page changes cannot disturb the link while
	 * flashing. firmCount = 1 marks the first stage.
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
	void firmware1(){
		try {
			/*firmware update start control;*/
			start[0] = 'P';
			// The device is told to enter update mode, and then the link moves to 115200 baud. The
			// 25 ms sleep lets the command go out at the old rate before the rate changes.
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

	int firmware2(){
		int temp = 0;
		try {
			// One handshake attempt sends 'P' and returns the byte read back. It returns 0 if an
			// exception occurs. connect_sign_count only counts attempts that did not throw.
			MightyZap.writeRaw(start[0]);
			temp =  MightyZap.readRaw();
			connect_sign_count++;
		} catch (Exception e) {
		}
		return temp;
	}

	void firmware3(){
		try {
			/*firmware update start control;*/
			PLS_Data_buf[0] = 0x65;
			MightyZap.write(PLS_Data_buf,0,1);
			// The 2 s pause gives the device time after the 0x65 command. The loop then discards
			// input until a value of 0x0d or more arrives.
			Thread.sleep(2000);
			int temp;
			do{
				temp =  MightyZap.readRaw();

			}while(temp < 0x0d);
			// This resets the parse state for a new file. Address_1 starts at 0, so the first row
			// can never look out of order.
			Address = 0;
			FileEndFlag = true;
			errorcount = 0;
			RowTextStartIndex =1;
			Address_1 = 0;
			fileLength =0;
			filereader = new FileReader(saveFile);
			bufReader = new BufferedReader(filereader);
			// The short search timeout used for the handshake is replaced by the normal timeout
			// before data transfer begins.
			MightyZap.NormalTimeout();
		} catch (Exception e) {
		}
	}
	void firmware4(){
		try {
			{
				RowTextStartIndex =1;
				linetxt= bufReader.readLine();
				// Each row is parsed as ':' then a two-hex-digit byte count, a four-hex-digit
				// address and a two-digit record type, so data starts at index 9. For example, a
				// count of 0x10 gives 16 bytes, read from 32 hex characters.
				row_Length = Integer.parseInt(linetxt.substring(RowTextStartIndex,RowTextStartIndex+2), 16);
				Address = Integer.parseInt(linetxt.substring(RowTextStartIndex+2,RowTextStartIndex+2+4),16);
				line_buf = linetxt.substring(RowTextStartIndex+6+2,RowTextStartIndex+2+6+(row_Length*2));
				// This adds the record's character count plus 13, and the sum is divided by the
				// file length for the progress bar. A 16-byte row adds 1 + 32 + 13 = 46.
				fileLength += (RowTextStartIndex+(row_Length *2)+13);
				// A row shorter than 16 bytes is treated as the last one. It is still sent before
				// firmCount moves to 5.
				if(row_Length <16)
				{
					FileEndFlag = false;
				}else{
					// An address lower than the previous row's also ends the file, but that row is
					// dropped by setting row_Length to 0, so nothing more is sent.
					if(Address < Address_1)
					{
						FileEndFlag = false;
						row_Length = 0;
					}
				}
				Address_1 = Address;
			}
			// Only rows that still have data reach the device. A dropped or empty row skips every
			// exchange below.
			if(row_Length != 0)
			{
				PLS_Data_buf[0] = 0x41;
				// The device is addressed in 4-byte words, so the byte address is shifted right by
				// 2 and split into a high and a low byte. For example, 0x0100 becomes word 0x40,
				// sent as 0x00 and 0x40.
				PLS_Data_buf[1] = (int) ((Address>>2)>> 8)&0xff;
				PLS_Data_buf[2] = (int) ((Address>>2)% 256)&0xff;
				int temp;

				// The loop waits until a value below 0x0d arrives. That value is appended as
				// decimal text to line_buf after the hex data, which the parse loop below never
				// reaches.
				do{temp = 	MightyZap.readRaw();}
				while(temp >= 0x0d);
				line_buf += temp;


				/*******************Send data************************/
				PLS_Data_buf[0] = 0x43;
				// This rounds the byte count up to a multiple of 4, because data goes out four
				// bytes per write. For example, 16 stays 16, 13 becomes 16, and 1 becomes 4.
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
				// Each pass sends four bytes and pads with 0xff once the row runs out. A 13-byte
				// row therefore ends with three 0xff bytes, which also count toward CheckSum.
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
					// The sum is kept as an int, and only its low byte is compared with the
					// device's reply.
					CheckSum += (PLS_Data_buf[0]+PLS_Data_buf[1]+PLS_Data_buf[2]+PLS_Data_buf[3]);
					// One reply value is read per 4-byte write and then discarded. This keeps the
					// write and the reply in step.
					temp =  MightyZap.readRaw();

					index +=8;
					CodeLength = (int)saveFile.length();
				}while(row_Length >0);
				/*****************write check sum***********************/
				try{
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
				// A mismatch only counts an error. The row is still written to flash.
				if(temp != CheckSumBuf)
				{
					errorcount++;
				}

				// The word address is sent again before the flash write. Unlike the first use,
				// these bytes are not masked with 0xff.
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

				// Progress is the characters consumed so far divided by the firmware file size. It
				// can go slightly over 1.0 because of the fixed 13 added per row.
				prograss = (double)((double) fileLength *1.0/((double)(CodeLength*1.0)));
				progressBar1.setProgress(prograss);
			}
			// When the last row is reached, firmCount moves to 5, which marks the next update
			// stage.
			if(FileEndFlag == false)
			{
				firmCount = 5;

			}
		} catch (Exception e) {
		}
	}

}
