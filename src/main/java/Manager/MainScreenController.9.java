package Manager;

import SYDAVIO.Mightyzap.MightyZap;
import SYDAVIO.Mightyzap.SerialTest;

import gnu.io.CommPortIdentifier;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.StringTokenizer;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Slider;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.stage.FileChooser;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.controlsfx.control.ToggleSwitch;

public class MainScreenController implements Initializable {
    File saveFile;
    
    public TreeItem<String> root =  new TreeItem( Setting.ServoListName );
    public static SerialTest MightyZap = new SerialTest();
    
    int temp [] =new int[40];
    
    int force_enable_state =1;      //Enable 
    int Save_DataLock_State = 1;    //unlock
    
    int Tgl_Monitoring_State =0;
    
    int Serial_State = 0;  //close
    int Search_state =0;
    
    int PageState = 1; //Management
    
    int shortLimit;
    int LongLimit;
    
    
    int IDSelect =0;
    int Port_Cnt = 0;
   
    String Language = "Kor";
    String Resolution = "SResolution";
    String dataVersion;
    
    int row =0;
    String[][] PerformanceData = new String [50][15];
    
    int Monitor_Sel =0;
        
     int Servo_ID =0;
    int Servo_ID_Cnt =0;
    int Servo_ID_Index =0;
    
    public static setting Setting = new setting();
    public static MightyZap_Parameter Param = new MightyZap_Parameter();
    
    int sameLine = -1;
    
    
    @FXML
    private ToggleSwitch Tgl_LockData;
    
    @FXML
    private ToggleSwitch Tgl_ForceON;

    @FXML
    private ToggleSwitch Tgl_Monitoring;

    @FXML
    private LineChart<Number, Number> lineChart;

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
    private ProgressBar SerchPrograss2;
    
    @FXML
    private ProgressIndicator SerchPrograss;
    
    @FXML
    private Pane PaneSystem;
    
    @FXML
    private Pane PaneManagement;


    @FXML
    private Label Lable_SerialNo;
    @FXML
    private Label Lable_ModelName;
    @FXML
    private Label Lable_Stroke;
    @FXML
    private Label Lable_Force;

    @FXML
    private Label Lable_Version;
    @FXML
    private Label cFrimewareVersion;
    
    @FXML
    private TreeView<String> List_ServoID;

    @FXML
    private Button Btn_Connect;

    @FXML
    private Button Bth_Search;

    @FXML
    private Button Btn_Management;

    @FXML
    private Button Btn_System;
    
    @FXML
    private Button Btn_Update;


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
    private TextField TextField_ForceLimit;

    @FXML
    private TextField TextField_MovingSpeed;

    @FXML
    private TextField TextField_GoalPosition;
    
    @FXML
    private TextField TextField_MaximumForce;
    
    @FXML
    private TextField firmware_filename;
    
    @FXML
    private RadioButton PresentLoad;

    @FXML
    private RadioButton PresentVolt;

    @FXML
    private RadioButton PresentTemperature;

    @FXML
    private RadioButton PresentPosition;


    @FXML
    private RadioButton LangKor;

    @FXML
    private RadioButton LangEng;


    @FXML
    private RadioButton SResolution;

    @FXML
    private RadioButton LResolution;
    
    /**
     * The arguments are in the order upper bound, lower bound, tick unit.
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
        // Monitor_Sel codes are 1 load, 2 voltage, 3 temperature and 4 position. Each handler sets
        // the axis range that suits its quantity.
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
       Stage openfile = null;           
       File selected = fileChooser.showOpenDialog(openfile);
       // Cancelling the dialog keeps any previously chosen file, and the update button stays as it
       // was.
       if(selected==null)return;
       saveFile = selected;
       firmware_filename.setText(saveFile.getName());
       Btn_Update.setDisable(false);
    }

    @FXML
    void Connect(ActionEvent event) throws InterruptedException {
        IDSelect=0;
        // Serial_State makes this one button act as both Connect and Disconnect.
        if(Serial_State==0){
                try{
                // A result above 0 means the port is open. -1 is reported as a port already in
                // use, and any other non-positive result as a non-serial port. An empty baud or
                // port selection throws here and ends up in the catch below.
                int temp =   MightyZap.connect( Combo_PortList.getValue() ,Integer.parseInt(Combo_PCBaudRate.getValue()));
                if(temp>0){  
                    Btn_Connect.setText("Disconnect");
                    Bth_Search.setDisable(false);
                    List_ServoID.setDisable(false);
                    Combo_PortList.setDisable(true);
                    Combo_PCBaudRate.setDisable(true);
                    // The system pane is re-enabled only if it is the page currently shown.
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
                    String s ="Port is currently in use";
                    alert.setContentText(s);
                    alert.show();
                e.printStackTrace();}

        }
           
        else{
            
            // Monitoring is switched off and its controls disabled before the port is closed, so
            // no more monitor reads happen on a closed port.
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
      // Search_state makes this one button act as both Search and STOP. Starting a search clears
      // the tree and locks out navigation and the panes.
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
            // Navigation and the ID list are re-enabled, and the normal timeout restored, only
            // when Servo_ID_Index is nonzero.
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
    
    public void searchForPorts(){
        
        
         // Only serial ports are listed. Port_Cnt counts them so the last one found can be
         // preselected. With no serial ports the index passed to select is -1.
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
    int Regidit(int bID,int addr,int size) throws Exception{
        int tempdata ; 
        int tempdata2 ; 
        do{
             tempdata = MightyZap.ReadAddr( bID,  addr,  size);
             tempdata2 = MightyZap.ReadAddr( bID,  addr,  size);
        }while(tempdata != tempdata2);
        return tempdata;
    }
    
         
    void Load_data() throws Exception{
        sameLine = -1;
        offered =0;
            Thread.sleep(5);
            int tempN = Regidit(Servo_ID, Param.ModelNumber[1], Param.ModelNumber[2]);      
            Lable_ModelName.setText(String.valueOf(tempN));
            
            int tempV = Regidit(Servo_ID, Param.Version[1], Param.Version[2]);            
            Lable_Version.setText(String.valueOf(tempV));
            cFrimewareVersion.setText(String.valueOf(tempV));

        
            
            // Each row whose first column equals the model number overwrites the labels, so with
            // duplicate rows the last match wins. sameLine keeps that row index, and offered
            // becomes 1. Both are reset at the top so they don't carry over from the previous
            // servo. A non-numeric first column makes parseInt throw out of Load_data.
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
            
            // This fallback applies only when no table row matched and the label still shows "-".
            // The serial label then shows the raw model number.
            String temp = Lable_SerialNo.getText();
            if(temp.equals("-"))Lable_SerialNo.setText(String.valueOf(tempN));
            
            
            tempN = Regidit(Servo_ID, Param.BaudRate[1], Param.BaudRate[2]);   
                // Register values map to combo indices in reverse order: 128 is index 0, 64 is 1,
                // 32 is 2 and 16 is 3. Any other value leaves the previous servo's selection in
                // place.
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
       
            tempN = Regidit(Servo_ID, Param.ServoID[1], Param.ServoID[2]);         
            TextField_ServoID.setText(String.valueOf(tempN));
            // The buffer is indexed by Param.X[Param.index] and slot Param.newData. ReadAddr takes
            // the register address from element 1 and the size from element 2.
            Param.buf[Param.ServoID[Param.index]][Param.newData]= tempN;
            
            tempN = Regidit(Servo_ID, Param.ReturnDelay[1], Param.ReturnDelay[2]);            
            TextField_ReturnDelay.setText(String.valueOf(tempN));
        Param.buf[Param.ReturnDelay[Param.index]][Param.newData]= tempN;
            
              tempN = Regidit(Servo_ID, Param.ShortStrokeLimit[1], Param.ShortStrokeLimit[2]);      
              shortLimit =tempN; 
        Param.buf[Param.ShortStrokeLimit[Param.index]][Param.newData]= tempN;
            TextField_ShortStroke.setText(String.valueOf(tempN));
            Slide_ShortStrokeLimit.setValue(tempN);
            // The bar fraction is the value over the full 12-bit range. For example, 2048 / 4096.0
            // gives 0.5.
            Prog_ShortStrokeLimit.setProgress(tempN/4096.0);

              tempN = Regidit(Servo_ID, Param.LongStrokeLimit[1], Param.LongStrokeLimit[2]);     
              LongLimit  = tempN;
        Param.buf[Param.LongStrokeLimit[Param.index]][Param.newData]= tempN;

            TextField_LongStroke.setText(String.valueOf(tempN));
            Slide_LongStrokeLimit.setValue(tempN);
            Prog_LongStrokeLimit.setProgress(tempN/4096.0);

              tempN = Regidit(Servo_ID, Param.ShortStokeComlianceMargin[1], Param.ShortStokeComlianceMargin[2]); 
        Param.buf[Param.ShortStokeComlianceMargin[Param.index]][Param.newData]= tempN;

            TextField_ShortMargin.setText(String.valueOf(tempN));
            Slide_ShortMargin.setValue(tempN);
            // Compliance margins are scaled against 256. For example, a margin of 64 fills the bar
            // to 0.25.
            Prog_ShortComplianceMargin.setProgress(tempN/256.0);
            
            
              tempN = Regidit(Servo_ID, Param.LongStokeComlianceMargin[1], Param.LongStokeComlianceMargin[2]);   
        Param.buf[Param.LongStokeComlianceMargin[Param.index]][Param.newData]= tempN;

            TextField_LongMargin.setText(String.valueOf(tempN));
            Slide_LongMargin.setValue(tempN);            
            Prog_LongComplianceMargin.setProgress(tempN/256.0);

              tempN = Regidit(Servo_ID, Param.PresentPosition[1], Param.PresentPosition[2]);    
        Param.buf[Param.PresentPosition[Param.index]][Param.newData]= tempN;

            // The goal-position controls start from the present position, so the slider opens
            // where the actuator already is.
            TextField_GoalPosition.setText(String.valueOf(tempN));
            Slide_GoalPosition.setValue(tempN);
            Prog_GoalPosition.setProgress(tempN/4096.0);

              tempN = Regidit(Servo_ID, Param.MovingSpeed[1], Param.MovingSpeed[2]);            
        Param.buf[Param.MovingSpeed[Param.index]][Param.newData]= tempN;

            TextField_MovingSpeed.setText(String.valueOf(tempN));
            Slide_MovingSpeed.setValue(tempN);
            // Speed, force limit and maximum force are scaled against 1023. For example, 1023
            // fills the bar completely and 511 fills about half.
            Prog_MovingSpeed.setProgress(tempN/1023.0);

              tempN = Regidit(Servo_ID, Param.ForceLimit[1], Param.ForceLimit[2]);             
        Param.buf[Param.ForceLimit[Param.index]][Param.newData]= tempN;

            TextField_ForceLimit.setText(String.valueOf(tempN));
            Slide_ForceLimit.setValue(tempN);
            Prog_ForceLimit.setProgress(tempN/1023.0);
            
            
              tempN = Regidit(Servo_ID, Param.AlarmLED[1], Param.AlarmLED[2]);              
        Param.buf[Param.AlarmLED[Param.index]][Param.newData]= tempN;
             LEDAlarmSetting(tempN);
           
              tempN = Regidit(Servo_ID, Param.AlarmShuntdown[1], Param.AlarmShuntdown[2]);             
        Param.buf[Param.AlarmShuntdown[Param.index]][Param.newData]= tempN;
             // The shutdown toggles are set from alarmShutdown(), not from tempN. tempN is only
             // stored in the buffer.
             ShutDownAlarmSetting(MightyZap.alarmShutdown(Servo_ID));

              tempN = Regidit(Servo_ID, Param.MaxForce[1], Param.MaxForce[2]);             
        Param.buf[Param.MaxForce[Param.index]][Param.newData]= tempN;

            TextField_MaximumForce.setText(String.valueOf(tempN));
            Slide_MaximumForce.setValue(tempN);
            Prog_MaximumForce.setProgress(tempN/1023.0);

              tempN = Regidit(Servo_ID, Param.Lock[1], Param.Lock[2]);            
                // A locked servo (value 1) clears Save_DataLock_State, sends Lock(Servo_ID,1)
                // again and disables editing through Data_Lock(true).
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
              
              tempN = Regidit(Servo_ID, Param.ForceEnable[1], Param.ForceEnable[2]);
                 // The toggle is inverted here: force enable 1 leaves Tgl_ForceON unselected, and
                 // 0 selects it and also calls Data_Lock(false).
                 if (tempN == 1) {
                  Param.buf[Param.ForceEnable[Param.index]][Param.newData]= 1;
                    force_enable_state = 1;
                    Tgl_ForceON.setSelected(false);
                } else {
                    Data_Lock(false);
                     force_enable_state =0;
                    Tgl_ForceON.setSelected(true);
                }
            
                // After a fresh load nothing differs from the device, so every undo button starts
                // disabled.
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
        try {
            BufferedReader reader = Files.newBufferedReader(data);
            

            // The first line is skipped. Each following line is "key value", and only the second
            // token is kept. The file needs at least four lines and two tokens per line. A missing
            // line or token throws an unchecked exception that this IOException catch does not
            // handle.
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
  
            // Any value other than "SResolution" selects the large resolution.
            if(Resolution.equals("SResolution")){
                SResolution.setSelected(true);
                System.out.println(Resolution);
            }
            else{
                LResolution.setSelected(true);
            }
            
            
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    
    void Load_Information(){
        String line = "";
        
        row =0;
        Path data;
        
        // The performance table file depends on the publisher.
        if(Setting.publisher == Setting.SYDAVIO)data = Paths.get("./data/Data.txt");
        else data = Paths.get("./data/Data_PA12.txt");
        try {
            BufferedReader reader = Files.newBufferedReader(data);
            // Every line needs at least five space-separated tokens, or nextToken throws.
            // PerformanceData holds 50 rows, so a 51st line overflows the array. row is reset
            // first, so reloading replaces the table instead of appending to it.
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
  
}
