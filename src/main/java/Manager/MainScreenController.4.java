package Manager;

import SYDAVIO.Mightyzap.MightyZap;
import SYDAVIO.Mightyzap.SerialTest;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.Slider;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;

import org.controlsfx.control.ToggleSwitch;

public class MainScreenController implements Initializable {

    public static SerialTest MightyZap = new SerialTest();
    int[] temp = new int[40];
    int force_enable_state = 1;
    int Tgl_Monitoring_State = 0;
    int ErrorCnt = 0;
    int SendData_Error = 0;
    int shortLimit;
    int LongLimit;
    int bAddr;
    int bSize;
    int bData;
    String Language = "Kor";
    int Manual_ON;
    int Servo_ID = 0;
    int Servo_ID_Index = 0;
    int ServoID_Treeview_index = 0;
    int[] IDList = new int[100];
    int AlarmSD_changed = 0;
    public static MightyZap_Parameter Param = new MightyZap_Parameter();
    public int SaveCheck_State = 0;

    @FXML
    private ToggleSwitch Tgl_ForceON;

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
    private Pane PaneManagement;

    @FXML
    private Pane Overload_Check;

    @FXML
    private Label OverlaodAlarm;

    @FXML
    private TreeView<String>  List_ServoID;

    @FXML
    private Button Btn_Save_ServoID;

    @FXML
    private Button Btn_Undo_ServoID;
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
    void Save_ShutDownAlarm(ActionEvent event) throws Exception {

        AlarmSD_changed = 0;
        ShutDNAlarm_Ins.setStyle("-fx-text-fill : black;");
        ShutDNAlarm_Overload.setStyle("-fx-text-fill : black;");
        ShutDNAlarm_Checksum.setStyle("-fx-text-fill : black;");
        ShutDNAlarm_DataRange.setStyle("-fx-text-fill : black;");
        ShutDNAlarm_Overheating.setStyle("-fx-text-fill : black;");
        ShutDNAlarm_Stroke.setStyle("-fx-text-fill : black;");
        ShutDNAlarm_Volt.setStyle("-fx-text-fill : black;");

        // Turning off the overload alarm is not written directly: the confirmation pane is shown
        // instead and nothing is sent from this branch.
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
            // Bits from high to low: Ins 64, Overload 32, Checksum 16, DataRange 8, Overheating 4,
            // Stroke 2, Volt 1. For example, Overload, Stroke and Volt checked gives 32 + 2 + 1 =
            // 35.
            if (ShutDNAlarm_Ins.isSelected())  data += 64;
            if (ShutDNAlarm_Overload.isSelected())  data += 32;
            if (ShutDNAlarm_Checksum.isSelected())  data += 16;
            if (ShutDNAlarm_DataRange.isSelected())  data += 8;
            if (ShutDNAlarm_Overheating.isSelected())  data += 4;
            if (ShutDNAlarm_Stroke.isSelected())  data += 2;
            if (ShutDNAlarm_Volt.isSelected())  data += 1;

            // While monitoring runs, the write is left in Manual_ON/bAddr/bSize/bData for the
            // monitoring thread to send, so this handler does not write to the port at the same
            // time.
            if ( Tgl_Monitoring_State > 0 )     // Monitoring Thread 동작상태
            {
                // bAddr, bSize and bData are read together once Manual_ON is 1, so all three must
                // be set in the same step.
                Manual_ON = 1;
                bAddr = Param.AlarmShuntdown[Param.Addr];
                bSize = Param.AlarmShuntdown[Param.Size];
                bData = data;
            }
            else
            {
                SendData(Param.AlarmShuntdown[Param.Addr],Param.AlarmShuntdown[Param.Size],data);
            }

            // SendData_Error is only set by SendData; when the change is queued for the monitoring
            // thread this checks the result of an earlier send, not this one.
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
        // The value is pushed into the history before the compare and send; if the send fails,
        // UndoData and the DataCnt decrement take it back out.
        SaveData(Param.GoalPosition[Param.index],data,++Param.GoalPosition[Param.DataCnt]);
        // parseInt throws if the goal position text is empty or not a number, so this field must
        // hold digits before the button is used.
        if ( data != Integer.parseInt(TextField_GoalPosition.getText()) ) {
            if ( Tgl_Monitoring_State > 0 )     // Monitoring Thread 동작상태
            {
                Manual_ON = 1;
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
            // Goal position is scaled against 4096 for the bar, so 2048 fills half of it.
            Prog_GoalPosition.setProgress(data / 4096.0);
            TextField_GoalPosition.setText(String.valueOf(data));
            // Red text marks a value that differs from what was last shown for this field.
            TextField_GoalPosition.setStyle("-fx-text-fill : RED");
        }

    }

    @FXML
    void SlideValue_GoalPosition(MouseEvent event) throws Exception {

        int preData = Param.buf[Param.GoalPosition[Param.index]][Param.newData];
        int data = (int)Slide_GoalPosition.getValue();
        // The history entry is recorded even when the value equals the text field and nothing is
        // sent, so DataCnt grows on every release of the slider.
        SaveData(Param.GoalPosition[Param.index],data,++Param.GoalPosition[Param.DataCnt]);
        if ( data != Integer.parseInt(TextField_GoalPosition.getText()) ) {
            if ( Tgl_Monitoring_State > 0 )     // Monitoring Thread 동작상태
            {
                Manual_ON = 1;
                bAddr = Param.GoalPosition[Param.Addr];
                bSize = Param.GoalPosition[Param.Size];
                bData = data;
            }
            else {
                SendData(Param.GoalPosition[Param.Addr], Param.GoalPosition[Param.Size], data);
                // After a direct send, the buffer records force as enabled while the toggle switch
                // is turned off, and force_enable_state is set to match.
                Param.buf[Param.ForceEnable[Param.index]][Param.newData] = 1;
                Tgl_ForceON.setSelected(false);
                force_enable_state = 1;
                if ( SendData_Error == 1 )
                {
                    // If the write fails, the slider, bar and text return to the previous value.
                    // The history entry is removed with UndoData and DataCnt goes back down by
                    // one.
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
        // Compliance margins use a scale of 256, so a value of 128 fills half the bar. These
        // handlers only change the display and send nothing.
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
            // Force limit and moving speed use a full scale of 1023, so 1023 fills the bar.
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
        // Short stroke is clamped so it never goes past the long limit, which keeps short <= long
        // on screen.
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
        // Long stroke is clamped so it never falls below the short limit. Both limits come from
        // the fields shortLimit and LongLimit, not from the sliders.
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
        String  temp = field.getText();

        // An empty field is accepted as is. Only non-digit text, or a number above size, loses its
        // last typed character. This assumes the bad character was typed at the end.
        if( !temp.isEmpty() ) {
            field.setStyle("-fx-text-fill : red");
            if (!temp.matches("\\d*"))
                field.deletePreviousChar();
            else if (Integer.parseInt(temp) > size) {
                field.deletePreviousChar();
            }
        }

    }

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

    void SaveData(int Param_Index, int data, int cnt)
    {
        // Old data 를 순차적으로 한줄씩 내림
        for ( int temp = 9 ; temp > 0 ; temp-- )
            Param.buf[Param_Index][temp] = Param.buf[Param_Index][temp-1];

        Param.buf[Param_Index][Param.newData] = data;
    }

    void UndoData(int Param_Index, int cnt)
    {
        // This reverses SaveData: each slot moves up one place, the previous value becomes
        // current, and slot 9 is cleared to 0.
        for ( int temp = 0 ; temp < 9 ; temp++ )
            Param.buf[Param_Index][temp] = Param.buf[Param_Index][temp+1];

        Param.buf[Param_Index][9] = 0;
    }

    @FXML
    void Save_ServoID(ActionEvent event) throws Exception {

        Boolean sameID = false;
        // parseInt throws on empty text, since TextCheck lets an empty field through.
        int id_Data = Integer.parseInt(TextField_ServoID.getText());

        // Only the first Servo_ID_Index entries are checked for a duplicate. All matches are
        // scanned, so more than one warning can open for the same ID.
        for( int i = 0 ; i < Servo_ID_Index; i++ )
        {
            if ( IDList[i] == id_Data ) {
                TextField_ServoID.setText(String.valueOf(Param.buf[Param.ServoID[Param.index]][Param.newData]));
                Alert alert = new Alert(Alert.AlertType.WARNING);
                alert.setTitle("Message");
                alert.setHeaderText("The corresponding ID exists.");
                alert.show();
                sameID = true;
            }
        }
        // The new ID is written into the list at the selected tree position even when it was
        // rejected as a duplicate.
        IDList[ServoID_Treeview_index] = id_Data;

        if ( sameID == false ) {

            // Save when the button has focus or SaveCheck_State is 1; otherwise this call acts as
            // undo and steps back to the previous ID.
            if ((Btn_Save_ServoID.isFocused()) || SaveCheck_State == 1)
                SaveData(Param.ServoID[Param.index], Integer.parseInt(TextField_ServoID.getText()), ++Param.ServoID[Param.DataCnt]);
            else
                UndoData(Param.ServoID[Param.index], --Param.ServoID[Param.DataCnt]);

            // DataCnt is capped at 10 to match the ten history slots, so undo can never step past
            // the oldest value kept.
            if (Param.ServoID[Param.DataCnt] > 10) Param.ServoID[Param.DataCnt] = 10; // 10 보다 작을때까지만 Undo 기능을 사용..

            int data = Param.buf[Param.ServoID[Param.index]][Param.newData];

            ErrorCnt = 0;

            // Write with the old ID and read back with the new ID until the value comes back as
            // data. After ten tries SendData_Error is set to 1 and the loop stops.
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
                // Param.ServoID[1] and [2] are passed as address and size here, while the readback
                // uses the Param.Addr and Param.Size indices.
                MightyZap.WriteAddr(Servo_ID, Param.ServoID[1], Param.ServoID[2], data);
            }while(MightyZap.ReadAddr(data,Param.ServoID[Param.Addr],Param.ServoID[Param.Size]) !=data );


            if ( SendData_Error == 1 ) {
                // On failure the whole management pane is disabled and Servo_ID keeps its old
                // value.
                PaneManagement.setDisable(true);
                return;
            }
            else
                Servo_ID = data;    //Servo_ID 변경완료

            TextField_ServoID.setText(String.valueOf(data));

            String name;
            String ID_Name;

            int model = MightyZap.ModelNumber(Servo_ID);
            name = serchingName(model);

            // A model number with no known name is shown as a number. For example, ID 5 gives
            // "[005]:" followed by the model.
            if ( name.equals(" Unknown") ) ID_Name = String.format("[%03d]:"+model, Servo_ID);
            else ID_Name = String.format("[%03d]:"+name,Servo_ID);
            // This needs a selected tree item, and that item's label is renamed to the new ID.
            List_ServoID.getSelectionModel().getSelectedItem().setValue(ID_Name);

            TextField_ServoID.setStyle("-fx-text-fill : black");

            // Undo stays enabled while any history remains.
            if ( Param.ServoID[Param.DataCnt] > 0) Btn_Undo_ServoID.setDisable(false);
            else Btn_Undo_ServoID.setDisable(true);
        }

    }

}
