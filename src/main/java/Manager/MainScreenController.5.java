package Manager;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.Slider;
import javafx.scene.control.TextField;

import org.controlsfx.control.ToggleSwitch;

/**
 * JavaFX controller for the parameter panel. Each Save_ handler writes one field through the
 * shared Param tables, then either sends the value at once or hands it to the monitoring path, and
 * rolls back when the send reports an error.
 */
public class MainScreenController implements Initializable {
    /**
     * Local mirror of the force-enable state. Save_GoalPosition sets it to 1 after a direct send.
     */
    int force_enable_state = 1;
    /**
     * Greater than 0 while monitoring runs. Writes are then queued in bAddr/bSize/bData with
     * Manual_ON set, not sent directly.
     */
    int Tgl_Monitoring_State = 0;
    /**
     * Set to 1 by a failed send. Each handler checks it to roll back its history step.
     */
    int SendData_Error = 0;

    /**
     * Last accepted short and long stroke limits. Each one bounds the other when saving.
     */
    int shortLimit;
    int LongLimit;
    /**
     * Pending address, size and data of a write queued while monitoring.
     */
    int bAddr, bSize, bData;
    int Manual_ON;

    /**
     * Shared parameter tables. Each parameter row holds index, Addr, Size and DataCnt slots, and
     * buf[index][newData] is the current value.
     */
    public static  MightyZap_Parameter Param = new MightyZap_Parameter();

    //타이핑 체크 여부 플래그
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
    private Button Btn_Save_MaximimForce;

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


    /*** -> TextFieldData Data Save Function */
    @FXML
    void Save_ReturnDelay(ActionEvent event) throws Exception {
        int data = 0;
        // Value before this change, used to restore the field if the send fails.
        int preData = Param.buf[Param.ReturnDelay[Param.index]][Param.newData];
        int type = 0;

        // The same handler serves both Save and Undo. The Save button having focus, or
        // SaveCheck_State == 1 from typing, marks a save (type 1). Any other trigger is treated as
        // an undo (type 2) and steps the history counter back by one.
        if (Btn_Save_ReturnDalay.isFocused() || SaveCheck_State == 1) {
            type = 1;
            SaveData(Param.ReturnDelay[Param.index], Integer.parseInt(TextField_ReturnDelay.getText()), ++Param.ReturnDelay[Param.DataCnt]);
        } else {
            type = 2;
            UndoData(Param.ReturnDelay[Param.index], --Param.ReturnDelay[Param.DataCnt]);
        }
        // The history counter is clamped to 10 only after the increment, so SaveData has already
        // been called with 11 when ten entries exist. The clamp is what keeps the next increment
        // at 11 and not higher.
        if (Param.ReturnDelay[Param.DataCnt] > 10) Param.ReturnDelay[Param.DataCnt] = 10;
        // The value actually sent is re-read from the buffer after SaveData or UndoData. On undo
        // it is the restored earlier value, not the text in the field.
        data = Param.buf[Param.ReturnDelay[Param.index]][Param.newData];


        // While monitoring is on, the write is only queued in Manual_ON and bAddr/bSize/bData, not
        // sent. SendData_Error is then not refreshed by this call, so the check below sees
        // whatever the last direct send left.
        if (Tgl_Monitoring_State > 0) {
            Manual_ON = 1;
            bAddr = Param.ReturnDelay[Param.Addr];
            bSize = Param.ReturnDelay[Param.Size];
            bData = data;
        } else {
            SendData(Param.ReturnDelay[Param.Addr], Param.ReturnDelay[Param.Size], data);
        }

        // On a failed send, the history step just taken is reversed. A save is undone, and an undo
        // is re-saved with the pre-change value, so the buffer and counter match what the device
        // still holds.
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

        // Undo stays enabled only while at least one history step remains. At 0 the button is
        // disabled, so the counter does not go negative through the button.
        if (Param.ReturnDelay[Param.DataCnt] > 0) {
            Btn_Undo_RTDelay.setDisable(false);
        } else {
            Btn_Undo_RTDelay.setDisable(true);
        }
    }

    @FXML
    void Save_ShortStrokeLimit(ActionEvent event) throws Exception  {
        int data = 0;
        // Kept for rollback on a send error.
        int preData = Param.buf[Param.ShortStrokeLimit[Param.index]][Param.newData];
        int type = 0;

        /*** Long Stroke Limit 보다 크면 Long Stroke Limit 값으로 제한 ***/
        data = Integer.parseInt(TextField_ShortStroke.getText());
        // Short limit is capped at the current long limit. For example, typing 3000 with LongLimit
        // 2500 sends 2500 and moves the slider to it.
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
        // Limits the counted history to 10 steps.
        if (Param.ShortStrokeLimit[Param.DataCnt] > 10) Param.ShortStrokeLimit[Param.DataCnt] = 10;
        data = Param.buf[Param.ShortStrokeLimit[Param.index]][Param.newData];

        if (Tgl_Monitoring_State > 0) {
            Manual_ON = 1;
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
        // shortLimit is read by Save_LongStrokeLimit as its lower bound, so it must hold the value
        // actually kept, including a rollback.
        shortLimit = data;
        TextField_ShortStroke.setText(String.valueOf(data));
        TextField_ShortStroke.setStyle("-fx-text-fill : black");
        Slide_ShortStrokeLimit.setValue(data);
        // Stroke positions are shown against a 0–4096 scale. For example, 2048 gives progress 0.5.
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
        // Long limit is raised to at least the current short limit, which keeps short <= long on
        // both sides.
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
        // LongLimit is the upper bound used by Save_ShortStrokeLimit, so it is updated after any
        // rollback.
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
        // Value restored into the field and history on a send error.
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
        // Compliance margins use a 256 scale. For example, 64 shows as 0.25.
        Prog_ShortComplianceMargin.setProgress((double) data / (double) 256);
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
        Prog_LongComplianceMargin.setProgress((double) data / (double) 256);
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
        // Goal position, moving speed and force limit have no undo button. Every call is a save,
        // and the counter only moves back on a send error.
        SaveData(Param.GoalPosition[Param.index], data, ++Param.GoalPosition[Param.DataCnt]);

        if (Tgl_Monitoring_State > 0) {
            Manual_ON = 1;
            bAddr = Param.GoalPosition[Param.Addr];
            bSize = Param.GoalPosition[Param.Size];
            bData = data;
        } else {
            SendData(Param.GoalPosition[Param.Addr], Param.GoalPosition[Param.Size], data);
            // After a direct goal-position send, force-enable is marked 1 in the buffer and the
            // local state, and the toggle is cleared. This happens only when not monitoring and
            // before the error check, so it holds even if the send failed.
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
            bAddr = Param.MovingSpeed[Param.Addr];
            bSize = Param.MovingSpeed[Param.Size];
            bData = data;
        } else SendData(Param.MovingSpeed[Param.Addr], Param.GoalPosition[Param.Size], data);

        if (SendData_Error == 1) {
            data = preData;
            UndoData(Param.MovingSpeed[Param.index], --Param.MovingSpeed[Param.DataCnt]);
        }

        Slide_MovingSpeed.setValue(data);
        // Speed and force values are shown against 1023. For example, 511 gives about 0.5.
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

        // Maximum force follows the same save/undo toggle, clamp and rollback as the stroke and
        // margin handlers.
        if (Btn_Save_MaximimForce.isFocused() || SaveCheck_State == 1) {
            type =1;
            SaveData(Param.MaxForce[Param.index], Integer.parseInt(TextField_MaximumForce.getText()), ++Param.MaxForce[Param.DataCnt]);
        } else {
            type =2;
            UndoData(Param.MaxForce[Param.index], --Param.MaxForce[Param.DataCnt]);
        }
        // Same clamp as the other undoable fields: at most 10 history steps are counted.
        if (Param.MaxForce[Param.DataCnt] > 10) Param.MaxForce[Param.DataCnt] = 10;
        data = Param.buf[Param.MaxForce[Param.index]][Param.newData];

        if (Tgl_Monitoring_State > 0) {
            Manual_ON = 1;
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
        Prog_MaximumForce.setProgress((double) data / (double) 1023);

        // Undo is disabled once no maximum-force history remains.
        if (Param.MaxForce[Param.DataCnt] > 0) {
            Btn_Undo_MaximumForce.setDisable(false);
        } else {
            Btn_Undo_MaximumForce.setDisable(true);
        }
    }
}
