package Manager;

import SYDAVIO.Mightyzap.MightyZap;
import SYDAVIO.Mightyzap.SerialTest;

import java.awt.Desktop;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TreeView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;

import org.controlsfx.control.ToggleSwitch;

public class MainScreenController implements Initializable {

    // ------------------------------------- Variables Definition --------------------------------------------
    //------------------------------------- Publisher Variables ---------------------------------
    int SYDAVIO = 1;

    //------------------------------------- Serial Variables --------------------------------
    public static SerialTest MightyZap = new SerialTest();

    //------------------------------------- Monitoring Variables --------------------------------
    int Tgl_Monitoring_State = 0;

    //------------------------------------  BaudRemind Variables ----------------------------------
    int BaudRemind_State = 1;

    //------------------------------------  FctoryResetState Variables ----------------------------------
    int FctoryResetState = 0;

    //  ---- Error Check Retry Variables -----------
    int ErrorCnt = 0;
    int SendData_Error = 0;
    int bAddr, bSize, bData;

    //--------------------- Tooltip Variables --------------------------
    String Language = "Kor";
    String Resolution = "SResolution";
    String dataVersion;

    //------------------------------------  Manual function Variables ----------------------------------
    int Manual_ON;

    //------------------------------------  servo parameter Variables ----------------------------------
    int Servo_ID = 0;
    /**
     * These flags mark unsaved check-box edits. The save handlers set them back to 0.
     */
    int AlarmSD_changed = 0; // Boolean Type, 1; changed
    int AlarmLEDchanged = 0; // Boolean Type, 1; changed
    /**
     * Shared static instances: every controller instance sees the same settings, parameter table
     * and serial link.
     */
    public static setting Setting = new setting();
    public static MightyZap_Parameter Param = new MightyZap_Parameter();

    @FXML
    private ToggleSwitch Tgl_IDRemind;

    @FXML
    private Pane Overload_Check;

    @FXML
    void OnLangEng(ActionEvent actionEvent) {
        Language = "Eng";
        // The tooltips are refreshed before the file is written, so the UI changes even if saving
        // fails.
        TooltipSetting();
        try {
            // The whole file is rewritten, not appended. The line order is [Setting], Language,
            // Resolution, DataVersion. dataVersion is written as "null" if it was never set.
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
            // close() is skipped if a write throws, so the stream stays open on that path.
            out.close();
        } catch (IOException e) {
            System.err.println(e); // 에러가 있다면 메시지 출력
        }
        System.out.println(Language);
    }

    @FXML
    private TreeView<String> List_ServoID;
    @FXML
    private Button Bth_Search;
    @FXML
    private ComboBox<String> Combo_LED;

    @FXML
    private RadioButton PresentLoad;

    @FXML
    private RadioButton PresentVolt;

    @FXML
    private RadioButton PresentTemperature;

    @FXML
    private RadioButton PresentPosition;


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


    void Go_Link(String temp) {
        // On a platform without a desktop browser, the call silently does nothing.
        if (Desktop.isDesktopSupported()) {
            Desktop desktop = Desktop.getDesktop();
            if (desktop.isSupported(Desktop.Action.BROWSE)) {
                try {
                    // Only the SYDAVIO publisher gets the full language-specific link set. For
                    // other publishers only "Homepage" opens a page, and every other key does
                    // nothing.
                    if(Setting.publisher == SYDAVIO){
                        if (Language.equals("Kor")){
                            // An unknown key matches no case, so nothing is opened.
                            switch (temp){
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
                            // Every language other than "Kor" falls through to the English links.
                            switch (temp){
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
                    else if(temp == "Homepage"){
                        desktop.browse(new URI("https://www.partner-vendor.example/micro-precision-servo-actuator"));
                    }

                } catch (IOException ioe) {
                    ioe.printStackTrace();
                } catch (URISyntaxException use) {
                    use.printStackTrace();
                }
            }
        }

    }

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
        // A red label marks this box as edited but not yet saved. Save_LEDAlarm clears both the
        // flag and the color.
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
        // The same unsaved-edit marker is used for the shutdown-alarm boxes. Overload_Disable and
        // Overload_Enable reset AlarmSD_changed.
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
        // Both counters are reset on every call, so a failure from an earlier call does not leak
        // into this one.
        ErrorCnt = 0;   // Initiation Error check
        SendData_Error = 0;   //Initiation before Sending Data
        do {
            ErrorCnt++;
            // The check runs before the write, so at most 10 write/read cycles happen. On the 11th
            // pass an error alert is shown and SendData_Error is set to 1 for the caller to
            // inspect.
            if (ErrorCnt > 10) {
                SendData_Error = 1; //Error Occurs
                Alert alert = new Alert(Alert.AlertType.ERROR);
                alert.setTitle("Message");
                alert.setHeaderText("Data changed failed.\nPlease try again");
                alert.show();
                return;
            }
            // Each attempt writes, waits 30 ms, then reads the same address back, and it repeats
            // until the read value equals the written one. A servo that ignores or garbles a write
            // therefore gets up to 10 tries.
            MightyZap.WriteAddr(Servo_ID, addr, size, value);
            // The pause gives the servo time to apply the write before it is read back. Removing
            // it can make the comparison fail and use up the retries.
            Thread.sleep(30);
            ReadData = MightyZap.ReadAddr(Servo_ID, addr, size);
        } while (ReadData != value);
    }

    // ------------------------------- LED Function Definition  ---------------------------------
    @FXML
    void LED_ON(ActionEvent event) throws Exception {
        int data = 0;

        // A null combo value would throw here, since switch on a String dereferences it. An
        // unlisted string leaves data at 0, the same as "OFF". White is 14, which is
        // Red|Green|Blue (2|4|8).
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
        // While monitoring runs, the write is deferred: Manual_ON flags it, and bAddr/bSize/bData
        // carry the request for the monitoring side to send. Otherwise it is sent at once with
        // read-back checking.
        if (Tgl_Monitoring_State > 0) {
            Manual_ON = 1;
            bAddr = Param.LED[Param.Addr];
            bSize = Param.LED[Param.Size];
            bData = data;
        } else {
            SendData(Param.LED[Param.Addr], Param.LED[Param.Size], data);
        }
    }

    @FXML
    void Save_Monitor(MouseEvent event) {
        // This flips monitoring on and off. While it is on, the servo search and ID list are
        // locked and the live-reading selectors are enabled. Turning it off reverses all six
        // controls.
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
            // Bit 0x1 tracks this toggle and bit 0x2 tracks the baud toggle. Masking with 0x2
            // clears bit 0x1 and keeps the other bit. Example: 3 & 2 = 2.
            FctoryResetState = FctoryResetState & 0x2;
        } else {
            FctoryResetState = FctoryResetState | 0x1;
        }
    }

    @FXML
    void Set_BaudRemind(MouseEvent event) {
        if (BaudRemind_State == 1) {
            // Masking with 0x1 clears bit 0x2 and leaves the ID bit alone. BaudRemind_State
            // mirrors the switch, so the two must be flipped together.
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
            // Each alarm has its own bit, from 0x40 down to 0x01, so the seven boxes form one
            // 7-bit mask. For example, Overload plus Volt gives 0x20|0x01 = 0x21.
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
            bAddr = Param.AlarmLED[Param.Addr];
            bSize = Param.AlarmLED[Param.Size];
            bData = data;
        } else {
            SendData(Param.AlarmLED[Param.Addr], Param.AlarmLED[Param.Size], data);
        }
        // When monitoring is on, the write is only queued in bAddr/bSize/bData, and SendData_Error
        // still holds whatever the last direct send left. In that case this branch reports the
        // outcome of that earlier send, not of this request.
        if (SendData_Error == 0) {
            // On success, the new mask is stored in the buffer so later screens start from the
            // written value. On failure, the check boxes are set back from that stored value.
            Param.buf[Param.AlarmLED[Param.index]][Param.newData] = data;
        } else {
            LEDAlarmSetting(Param.buf[Param.AlarmLED[Param.index]][Param.newData]); }
    }

    // ------------------------------- Shut Down Alarm Function Definition  ---------------------------------
    @FXML
    void Overload_Disable(ActionEvent event) throws Exception {

        int data = 0x00;
        AlarmSD_changed = 0;
        // The overlay pane is disabled and sent behind the other nodes, so it no longer blocks
        // clicks on the form.
        Overload_Check.setDisable(true);
        Overload_Check.toBack();

        if (ShutDNAlarm_Ins.isSelected()) {
            // This uses the same bit layout as the LED alarm mask. Ins is 0x40, Overload 0x20,
            // Checksum 0x10, DataRange 0x08, Overheating 0x04, Stroke 0x02 and Volt 0x01.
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
        // This discards the edits by redrawing the check boxes from buffer column 0, not from
        // Param.newData.
        ShutDownAlarmSetting(Param.buf[Param.AlarmShuntdown[Param.index]][0]);
    }
}
