package Manager;

import SYDAVIO.Mightyzap.SerialTest;
import java.util.TimerTask;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.Slider;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.layout.Pane;

import org.controlsfx.control.ToggleSwitch;

public class MainScreenController implements Initializable {
    /*=============================== Text Setting  ======================================*/
    public static setting Setting = new setting();
    int SYDAVIO = 1;
    int publisher = SYDAVIO;
/*=====================================================================================*/
    /*=============================== Error Flag ======================================*/
    int Error = 0;
    int preError = 0;

    /*=================================================================================*/
    public static SerialTest MightyZap = new SerialTest();
    public static MightyZap_Parameter Param = new MightyZap_Parameter();
    /*=================================================================================*/

    /*================================== Variable ===================================*/
    int[] temp = new int[40];
    int force_enable_state = 1;
    int Tgl_Monitoring_State = 0;
    int Serial_State = 0;
    int Search_state = 0;
    int PageState = 1;

    int bAddr;
    int bSize;
    int bData;
    int bPerformance = 0;

    String Language = "Kor";
    double prograss = 0.0;
    int movingCnt;
    public int Action_State = 0;
    int Moving_Interval = 0;
    int Position1;
    int Position2;
    int Repeat;
    int Manual_ON;
    int Monitor_Sel = 0;

    int pGain;
    int Acc;
    int Decel;
    int Servo_ID = 0;                                           // Selected the ID of TreeItem
    int Servo_ID_Cnt = 0;                                      // ID currently probed while searching
    int Servo_ID_Index = 0;                                     //Store array(IDList) index
    int ReceiveData;
    int readVolt = 0;
    int[] IDList = new int[100];

    @FXML
    private ToggleSwitch Tgl_ForceON;
    @FXML
    private ProgressBar SerchPrograss2;
    @FXML
    private Pane Pane_Completed;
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
    private Label updateTXT;

    @FXML
    private TreeView<String> List_ServoID;
    @FXML
    private Button Btn_Action;
    @FXML
    private Button Btn_Save_GoalPosition;

    @FXML
    private Button FirmCompleted;
    @FXML
    private Button Btn_Goal_Center;
    @FXML
    private Slider Slide_GoalPosition;
    @FXML
    private TextField TextField_ActPos1;
    @FXML
    private TextField TextField_ActPos2;
    @FXML
    private TextField TextField_ActInterval;
    @FXML
    private TextField TextField_GoalPosition;
    @FXML
    private TextField TextField_ActLoop;
/*=================================================================================*/

    public TreeItem<String> root = new TreeItem<>(Setting.ServoListName);

    // Periodic task: motor search, action/monitoring loop and firmware update steps
    class ScheduledTask extends TimerTask {
        int ID = 0;
        private ActionEvent event1;
        @Override
        public void run() {
            try {
                if (Serial_State == 1) {
                    if (Search_state == 1) {
                        // One ID is probed per timer tick; a reply counts as found only when the
                        // returned ID equals the probed one, so a wrong or missing reply just
                        // moves on to the next ID.
                        ID = MightyZap.ServoID(Servo_ID_Cnt);
                        if (ID == Servo_ID_Cnt) {
                            int model = MightyZap.ModelNumber(ID);
                            String name = serchingName(model);
                            // The lookup result is compared with a leading space, so the name must
                            // match exactly for the raw model number to be shown and the download
                            // prompt to open.
                            if (name.equals(" Unknown")) {
                                name = String.valueOf(model);
                                if (Setting.publisher == SYDAVIO) {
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
                            root.getChildren().add(new TreeItem<String>(temp));
                            List_ServoID.setRoot(root);
                            // IDList holds 100 entries, so Servo_ID_Index must stay below 100;
                            // found IDs are stored in probe order, matching the order of the tree
                            // children.
                            IDList[Servo_ID_Index] = ID;
                            Servo_ID_Index++;
                        }
                        Servo_ID_Cnt++;
                        // Search progress runs over IDs 0..253, so dividing the next ID to probe
                        // by 254 reaches 1.0 just after the last ID; for example 127 probed gives
                        // 0.5.
                        double te = ((double) Servo_ID_Cnt / 254.0);
                        Platform.runLater(() -> {
                            SerchPrograss2.setProgress(te);
                        });
                        // Once every ID up to 253 has been probed, the counter is pinned at 253
                        // and Search_Motor is run on the FX thread, which is the only path out of
                        // the search branch shown here.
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
                        // movingCnt counts ticks within one back-and-forth cycle: Position1 goes
                        // out on tick 1, Position2 on tick Moving_Interval, and the cycle ends at
                        // twice Moving_Interval. With Moving_Interval 10, the moves fall on ticks
                        // 1 and 10, and the counter resets on tick 20.
                        movingCnt++;
                        if ((Action_State == 1) && (movingCnt == 1)) {
                            MightyZap.goalPosition(Servo_ID, Position1);
                            Tgl_ForceON.setSelected(false);
                        }
                        if ((Action_State == 1) && (movingCnt == Moving_Interval)) {
                            MightyZap.goalPosition(Servo_ID, Position2);
                            Tgl_ForceON.setSelected(false);
                        } else if ((Action_State == 1) && (movingCnt >= (Moving_Interval * 2))) {
                            MightyZap.ping(Servo_ID);
                            movingCnt = 0;
                            // A Repeat of 255 means loop without end; any other value counts down
                            // once per cycle, and the action stops when it reaches 0.
                            if (Repeat != 255) Repeat--;
                            if (Repeat == 0) {
                                // State 2 blocks the action branch until the FX thread has turned
                                // the controls back on and set the state to 0, so no further move
                                // can be sent in between.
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

                                    // Action_State is reset only after the controls are turned
                                    // back on, on the same FX thread.
                                    Action_State = 0;
                                });
                            }
                        } else if (Manual_ON == 1) {
                            // A manual request is served once: it ends as state 2, and the
                            // monitoring branch sets it back to 0 after the next LoadLine.
                            if (bPerformance == 1) {
                                SendData(33, 1, Acc);
                                SendData(34, 1, Decel);
                                // The acceleration and deceleration addresses are fixed at 33 and
                                // 34, but the P gain address and size come from the parameter
                                // table.
                                SendData(Param.P_Gain[Param.Addr], Param.P_Gain[Param.Size], pGain);
                                bPerformance = 0;
                            } else {
                                MightyZap.WriteAddr(Servo_ID, bAddr, bSize, bData);
                                // A write to the goal position address marks force enable as on in
                                // the buffer and resets the toggle state, the same way the action
                                // moves do.
                                if (Param.GoalPosition[Param.Addr] == bAddr) {
                                    Param.buf[Param.ForceEnable[Param.index]][Param.newData] = 1;
                                    Tgl_ForceON.setSelected(false);
                                    force_enable_state = 1;
                                }
                            }
                            Manual_ON = 2;
                        } else if ((Tgl_Monitoring_State == 1) && (PageState == 1)) {
                            // Monitoring alternates between states: a read on one tick (state 2),
                            // then LoadLine on the next (back to 1), so reads and redraws never
                            // fall on the same tick.
                            Tgl_Monitoring_State = 2;
                            int temp_receive;
                            switch (Monitor_Sel) {
                                case 1: {
                                    temp_receive = MightyZap.presentLoad(Servo_ID);
                                    // Readings outside the expected range are dropped and the
                                    // previous ReceiveData is kept. Load values above 1023 have
                                    // 1024 taken off, so 1500 is stored as 476.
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
                        // The error labels are restyled only when the error byte changes; each
                        // bit, from 0x40 down to 0x01, lights one label red.
                        Error = MightyZap.Error;
                        if (Error != preError) {
                            if ((Error & 0x40) == 0x40) {
                                InstructionError.setStyle("-fx-text-fill: RED");
                            } else InstructionError.setStyle("-fx-text-fill: #9c9c9c");
                            if ((Error & 0x20) == 0x20) {
                                OverloadError.setStyle("-fx-text-fill: RED");
                                // An overload forces the action loop to end: setting Repeat to 1
                                // and jumping movingCnt to the end of the cycle makes the next
                                // tick count Repeat down to 0.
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
                        int temp = firmware2();
                        Platform.runLater(()->{
                            // connect_sign_count is checked on every tick of step 2; above 50 the
                            // user is asked to replug power, and above 500 the update is dropped
                            // and the baud rate goes back to 57600 with a new search.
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
                            // A 0x37 reply from firmware2 moves on to step 3 and clears the wait
                            // counter.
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
                        Platform.runLater(() -> {
                            int Up_percent = (int) (prograss * 100.0);
                            // The progress value can go past 1.0, so the shown percent is capped
                            // at 100.
                            if (Up_percent > 100) Up_percent = 100;
                            updateTXT.setStyle("-fx-text-fill  : black ");
                            updateTXT.setText("Update " + String.valueOf(Up_percent) + "%");
                        });
                    } else if( firmCount == 5) {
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
/*===================================================================================================================*/
    int firmCount = 0;
    int index;
    int connect_sign_count;

    int FrimCompletedStete = 0;
}
