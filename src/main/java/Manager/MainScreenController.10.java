package Manager;

import SYDAVIO.Mightyzap.MightyZap;
import SYDAVIO.Mightyzap.SerialTest;
import java.net.URL;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.Timer;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Slider;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;

import org.controlsfx.control.ToggleSwitch;

public class MainScreenController implements Initializable {
	private Timer timer = new Timer();
    XYChart.Series<Number, Number> series;
    public TreeItem<String> root = new TreeItem<String>(
            MainScreenController.Setting.ServoListName);    
	public static SerialTest MightyZap = new SerialTest();
    int temp[]=new int[40];

    int force_enable_state = 1;
    int Tgl_Monitoring_State = 0;
    int FctoryResetState = 0;
    int Serial_State = 0;
    int Error = 0;
    int Connect_State = 0;
    int PageState = 1;
    int IDSelect = 0;
    int row = 0;
    String PerformanceData[][] = new String[50][15];
    int movingCnt;
    int Moving_Interval = 0;
    int Position1;
    int Position2;
    int Repeat;

    int Servo_ID = 0;
    int Servo_ID_Index = 0;
    int ServoID_Treeview_index = 0;
    int ReceiveData;

    int readVolt = 0;

    int ReceiveDatabuf[] = new int[5];

    int IDList[] = new int[100];
    
    public static setting Setting = new setting();
    public static MightyZap_Parameter Param = new MightyZap_Parameter();
 
    public int Action_State = 0;
    
    int chartCnt = 0;
    int registration_Cnt = 0;
    
	@FXML private ToggleSwitch Tgl_ForceON;
	@FXML private ToggleSwitch Tgl_IDRemind;
	@FXML private ToggleSwitch Tgl_BaudRemind;
	@FXML private ToggleSwitch Tgl_Monitoring;
	@FXML private ScrollPane scrollPane;
	@FXML private LineChart<Number, Number> lineChart;
	@FXML private Pane PaneSystem;
	@FXML private Pane PaneManagement;
	@FXML private Pane Pane_Completed;
	@FXML private Pane Pane_IDWarning;
	
	@FXML private Label InstructionError;
	@FXML private Label OverloadError;
	@FXML private Label ChecksumError;
	@FXML private Label DatarangeError;
	@FXML private Label OverheatingError;
	@FXML private Label StrokeLimitError;
	@FXML private Label InputvoltageError;
	
	@FXML private TreeView<String> List_ServoID;
	
	@FXML private Button Bth_Search;
	@FXML private Button Btn_Action;
	@FXML private Button Btn_Save_GoalPosition;
	@FXML private Button Btn_Goal_Center;
	@FXML private Button Btn_IDWarning;
	@FXML private Button Btn_Undo_ServoID;
	@FXML private Button Btn_Undo_RTDelay;
	@FXML private Button Btn_Undo_ShortLimit;
	@FXML private Button Btn_Undo_LongLimit;
	@FXML private Button Btn_Undo_ShortMargin;
	@FXML private Button Btn_Undo_LongMargin;
	@FXML private Button Btn_Undo_MaximumForce;

	@FXML private ComboBox<String> Combo_PCBaudRate;
	@FXML private ComboBox<String> Combo_ServoBaudrate;
	@FXML private ComboBox<String> Combo_PortList;
	@FXML private ComboBox<String> Combo_LED;
	@FXML private Slider Slide_GoalPosition;
	@FXML private TextField TextField_ActPos1;
	@FXML private TextField TextField_ActPos2;
	@FXML private TextField TextField_ActInterval;
	@FXML private TextField TextField_GoalPosition;
	@FXML private TextField TextField_ActLoop;
	@FXML private TextField testTXT;

	@FXML private RadioButton PresentLoad;
	@FXML private RadioButton PresentVolt;
	@FXML private RadioButton PresentTemperature;
	@FXML private RadioButton PresentPosition;
	@FXML private RadioButton PresentCurrent;
	@FXML private RadioButton LangKor;
	@FXML private RadioButton LangEng;
	@FXML private RadioButton SResolution;
	@FXML private RadioButton LResolution;

    char[] start = new char[1];

    
    void Select_ID() throws Exception { // A Function of "Connect Motor"
	    int preMoniterState = 0;
    	String temp;
    	int start,end;
    	registration_Cnt = 0;
		
	    // Monitoring is switched off for the duration of the selection and restored only when a
	    // servo was actually selected; if nothing is selected or the port is closed, it stays at
	    // 0.
	    preMoniterState = Tgl_Monitoring_State;
	    Tgl_Monitoring_State = 0;
	    // Feeds 50 zero samples through LoadLine while monitoring is paused, so the chart gets a
	    // run of zero points and the smoothing buffer is flushed before a new servo is read.
	    for (int i = 0; i < 50; i++) {
	        ReceiveData = 0;
	        LoadLine();
	    }
		if (!(List_ServoID.getSelectionModel().isEmpty()) && Serial_State == 1) {
            temp = (String)((TreeItem) List_ServoID.getSelectionModel()
                    .getSelectedItem()).getValue();
            // The index is shifted down by one because row 0 of the tree view is the root node,
            // not a servo.
            ServoID_Treeview_index = List_ServoID.getSelectionModel()
                    .getSelectedIndex() - 1;
            // The root node carries no ID, so fall back to the first servo
            if ("MightyZap".equals(temp) || "PA12".equals(temp)) {
                List_ServoID.getSelectionModel().select(1);
                temp =(String) ((TreeItem) List_ServoID.getSelectionModel()
                        .getSelectedItem()).getValue();
                start = temp.indexOf("[");
                end = temp.indexOf("]");
                // The ID is parsed from the text between the first "[" and "]" of the item label;
                // a label without both brackets makes substring or parseInt throw.
                Servo_ID = Integer.parseInt(temp.substring(start + 1, end));
            } else {
                start = temp.indexOf("[");
                end = temp.indexOf("]");
                Servo_ID = Integer.parseInt(temp.substring(start + 1, end));
            }
			IDSelect = 1;
	    	// Parameters are loaded before Param.reset(), so the reset acts on the freshly loaded
	    	// servo's data.
	    	Load_Param();
			Param.reset();
		
            if (PageState == 1) {
                PaneManagement.setDisable(false);
            } else {
                PaneSystem.setDisable(false);
            }
            // Undo buttons start disabled after each selection since no edit has been made on the
            // new servo yet.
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
            // Bit 0 of FctoryResetState means the ID is reset and bit 1 means the baud rate is
            // reset; a selected "remind" switch clears its bit so that setting is kept. Example:
            // both switches off gives 3, ID kept and baud reset gives 2.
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
            // Only when the ID is being reset to 0 does a scan of the found IDs check for another
            // servo already at 0, since two servos at ID 0 would collide on the bus.
            for (int i = 0; i < Servo_ID_Index; i++) {
                if (IDList[i] == 0) {
                    sameIDCnt++;
                    // If the servo being reset is itself ID 0, it appears once in IDList, so a
                    // warning needs a second entry; any other servo conflicts with a single
                    // existing 0.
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
            // Short pause so the servo can finish the reset before it is pinged.
            Thread.sleep(100);
            // After an ID reset the servo answers at ID 0, so both the ping and Servo_ID follow
            // it; otherwise the old ID is kept.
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
	        // The dialog's only button is "Motor Search", so closing it any other way gives a
	        // result that is not BtnOK and no search runs.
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
		
        // The root is rebuilt here from Setting, replacing the one created at field
        // initialisation, before it is attached to the tree view below.
        root = new TreeItem<String>(Setting.ServoListName);
		Load_Setting();
		
		series = new XYChart.Series<Number, Number>();
		series.setName("Data"); // Name of base line in the graph
		// Setting Axis
		
		final NumberAxis xAxis = (NumberAxis) lineChart.getXAxis();	

		xAxis.setLowerBound(0);
		// The x range of 0 to 55 matches LoadLine, which starts scrolling after 50 points and
		// keeps a 5-point margin on the right.
		xAxis.setUpperBound(55);

		lineChart.getData().add(series);
		
		Combo_PortList.getItems().addAll("COM1");
		Combo_PortList.setValue("COM1");
		
	    Combo_PCBaudRate.getItems().addAll("9600", "19200","57600","115200");
	    Combo_PCBaudRate.setValue("57600");
	    Combo_ServoBaudrate.getItems().addAll("9600", "19200","57600","115200");
	    Combo_ServoBaudrate.setValue("57600");
	    Combo_LED.getItems().addAll("OFF", "Red", "Green", "Blue", "White");
	    Combo_LED.setValue("OFF");

		TooltipSetting();
		
		searchForPorts();
		Action_Initial();	

		PaneManagement.setDisable(true);
		Pane_Completed.setDisable(true);
	    PaneSystem.setDisable(true);
	    Bth_Search.setDisable(true);

		scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
		scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);

        ToggleGroup radioGroup = new ToggleGroup();
        
        PresentLoad.setToggleGroup(radioGroup);
        PresentVolt.setToggleGroup(radioGroup);
        PresentTemperature.setToggleGroup(radioGroup);
        PresentPosition.setToggleGroup(radioGroup);
        PresentCurrent.setToggleGroup(radioGroup);
        // The language radio buttons are grouped only for this publisher, so for other publishers
        // they are not mutually exclusive.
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
		
        // The 30 ms timer task runs off the JavaFX thread; UI work it causes has to go through
        // Platform.runLater, as LoadLine does.
        timer = new Timer();

        ScheduledTask task = new ScheduledTask();
        timer.schedule(task, 30, 30);
    }
	
	/**
	 * Start/stop toggle for the back-and-forth action test: Action_State 0 means idle, so this
	 * validates the input and starts; 1 means running, so this stops and re-enables the manual
	 * position controls.
	 */
	void Action() {
		if (Action_State == 0) {
            // parseInt throws on non-numeric text; the empty check only rejects blank fields.
            if (!TextField_ActPos1.getText().isEmpty()
                    && !TextField_ActPos2.getText().isEmpty()
                    && !TextField_ActInterval.getText().isEmpty()
                    && !TextField_ActLoop.getText().isEmpty()) {
                Moving_Interval = Integer
                        .parseInt(TextField_ActInterval.getText());
                // Intervals below 500 ms are rejected. The interval is then stored in 20 ms units,
                // so 1000 ms becomes 50 counts.
                if (Moving_Interval < 500) {
                    Alert alert = new Alert(Alert.AlertType.WARNING);
                    alert.setTitle("Action Test");
                    alert.setHeaderText("Interval Range : 500 ~ 60,000");
                    alert.show();
                } else {
                    Position1 = Integer.parseInt(TextField_ActPos1.getText());
                    Position2 = Integer.parseInt(TextField_ActPos2.getText());
                    Moving_Interval = Moving_Interval / 20;
                    Repeat = Integer.parseInt(TextField_ActLoop.getText());
                    // A loop count of 0 is stored as 255.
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
        // The new force-enable value is set to 1 in the parameter buffer, and the switch is shown
        // as off, before the action is started or stopped.
        Param.buf[Param.ForceEnable[Param.index]][Param.newData] = 1;
        Tgl_ForceON.setSelected(false);
        force_enable_state = 1;
        Action();
    }
	
    @FXML
    void Go_Management(ActionEvent event) throws Exception {
        // Leaving the monitoring state restores the search and ID list controls that monitoring
        // had disabled.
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
        // Management is enabled and parameters are reloaded only after a servo has been selected
        // once.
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
          
    void LoadLine() throws Exception {
        Platform.runLater(() -> {
            final NumberAxis xAxis = (NumberAxis) lineChart.getXAxis();
            // Only readings from 0 to 4095 are plotted; anything else updates the smoothing buffer
            // but adds no chart point.
            if ((ReceiveData < 4096 && ReceiveData >= 0)) {
                // A voltage reading is plotted as an integer divided by 10 before the cast to
                // double, so a reading of 123 gives 12.0. The readVolt flag is cleared after one
                // use.
                if (readVolt == 1) {
                    series.getData().add(new XYChart.Data<Number, Number>(
                        chartCnt, (double) (ReceiveData / 10)));
                    readVolt = 0;
                } else {
                    series.getData().add(
                        new XYChart.Data<Number, Number>(chartCnt, ReceiveData));
                }
                chartCnt++;
                
                // After 50 points the oldest point is dropped, and the axis follows the count.
                // Example: at chartCnt 60 the axis spans 5 to 65.
                if (chartCnt > 50) { // keep the last points and scroll the x axis
                    series.getData().remove(0);
                    xAxis.setLowerBound(chartCnt - 55);
                    xAxis.setUpperBound(chartCnt + 5);
                }
            
            }
			int mean = 0;
			// The last five samples are shifted in, but the displayed mean uses only the newest
			// three. Example: 30, 33 and 36 give 33.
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

    void ErrorDisp() {
         // Each bit of the error byte lights one label red, from 0x40 for an instruction error
         // down to 0x01 for an input voltage error; cleared bits turn the label back to grey.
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
        String Temp = " Unknown";
        // The lookup covers only the first row entries. Later matches overwrite earlier ones, so
        // the last match wins, and an empty or non-numeric code cell makes parseInt throw.
        for (int i = 0; i < row; i++) {
            if (data == Integer.parseInt(PerformanceData[i][0])) {
                Temp = PerformanceData[i][1];
            }
        }
        return Temp;
    }
}
