package Manager;

import SYDAVIO.Mightyzap.MightyZap;
import SYDAVIO.Mightyzap.SerialTest;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Optional;
import java.util.StringTokenizer;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.stage.FileChooser;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

import org.controlsfx.control.ToggleSwitch;

public class MainScreenController implements Initializable {

    File saveFile;

    //Publisher 구분을 위한 변수 //
    int SYDAVIO = 1;
    int publisher = this.SYDAVIO;


    public TreeItem<String> root = new TreeItem(Setting.ServoListName);

    public static SerialTest MightyZap = new SerialTest();
    int Serial_State = 0;
    int Search_state = 0;


    //Setting.txt 로부터 값을 읽어와서 저장해두는 변수
    String Language = "Kor";
    String Resolution = "SResolution";
    String dataVersion;

    int Servo_ID = 0;
    int Servo_ID_Index = 0;


    //그 외 클래스 변수들
    public static setting Setting = new setting();
    static FactoryReset factoryReset = new FactoryReset();

    @FXML
    private AnchorPane MainRootS;
    @FXML
    private AnchorPane MainRootL;
    @FXML
    private ToggleSwitch Tgl_IDRemind;
    @FXML
    private ToggleSwitch Tgl_BaudRemind;
    @FXML
    private ProgressBar progressBar1;
    @FXML
    private Pane PaneSystem;
    @FXML
    private Pane Pane_Completed;
    @FXML
    private Pane Pane_Link;
    @FXML
    private Pane Pane_Resolution;
    @FXML
    private Pane Pane_Language;
    @FXML
    private Pane Pane_ServoList;
    @FXML
    private Label updateTXT;
    @FXML
    private Label Lable_ServoListMain;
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
    private Button Btn_Reset;
    @FXML
    private Button Btn_Restrat;
    @FXML
    private Button Btn_Open;
    @FXML
    private Button Btm_ServoListLink;
    @FXML
    private Button Btn_ServoList_Update;
    @FXML

    private Button Btn_ServoList_Cancel;
    @FXML
    private ComboBox<String> Combo_PCBaudRate;
    @FXML
    private ComboBox<String> Combo_PortList;

    int firmCount = 0;
    int[] PLS_Data_buf = new int[7];

    /**
     * Sends a single 'E' byte and then drains the reply before the PC side switches speed, so that
     * no leftover bytes sent at the old rate are read after the baud change.
     */
    void firmware5() throws Exception{
        PLS_Data_buf[0] = (int) 'E';
        MightyZap.write(PLS_Data_buf, 0, 1);
        MightyZap.readRaw();

        // The PC port is switched to 57600 before any packet goes out. From here on every command
        // is sent at that rate.
        MightyZap.setBaudrate(57600);

        // The 500 ms pauses between steps give the servo time to act on each command before the
        // next one is sent. Removing them would let the packets run together.
        Thread.sleep(500);
        // Code 32 is the value this call sends to set the servo to 57600, so it matches the PC
        // port rate set above.
        MightyZap.BaudRate(Servo_ID,32); // 보레이트를 57600 으로 설정
        // 254 is passed as the target ID for both reset packets. The packet built here goes out
        // only when SendPacket() runs on the next line, so the two calls must stay in this order.
        factoryReset.factory_reset_write(254,0x03); // 팩토리 리셋
        SendPacket();
        Thread.sleep(500);
        MightyZap.FactoryReset(254,0x00);
        Thread.sleep(500);
        // Resets the step counter so that a later update starts again from the first step.
        firmCount=0;
    }

    /**
     * This is 0 once OnFrimCompleted has returned the screen to normal use.
     */
    int FrimCompletedStete=0; // 펌웨어가 완료되었을 때 메인스크린이 넘어갈 수 있도록


    private ActionEvent event;

    @FXML
    void Go_ServoListLink(ActionEvent event) throws  Exception{
        if (Desktop.isDesktopSupported()) {
            Desktop desktop = Desktop.getDesktop();
            if (desktop.isSupported(Desktop.Action.BROWSE)) {
                try {
                    desktop.browse(new URI ("http://www.servo-maker.example/ko/digitalarchive10/?mod=document&pageid=1&uid=72"));
                } catch (Exception e) {
                    // Error
                }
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
     * Copies one byte per read with no buffering. An IOException is printed and swallowed, so the
     * caller cannot tell a failed copy from a good one. If an exception is thrown, the open
     * streams are not closed.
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
        }
    }

    void ServoListUpdate(ActionEvent event) throws Exception{
        FileChooser fileChooser =
                new FileChooser();  //파일을 선택하도록 대화 상자 오픈
        fileChooser.setTitle("Open Resource File"); // 대화상자의 제목
        fileChooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("All Files", "*.txt")); // 선택한 파일의 확장자 필터
        //여기서 필터에 걸리는 파일은 .txt 만 필터링됨
        Stage openfile = null;
        // Passing a null owner leaves the dialog without a parent window. The call blocks until
        // the user picks a file or cancels, and a cancel returns null.
        saveFile = fileChooser.showOpenDialog(openfile); //이 위치에서 파일이 선택될 때까지 대기한다.

        if (saveFile != null) { //파일을 선택한 경우만 일을 한다.
            System.out.print(saveFile.getPath());  // 선택한 파일의 경로 및 파일명을 출력한다.
            // This overwrites ./data/data.txt in place, and Load_Information() below reads the
            // model data again after the copy.
            fileCopy(saveFile.getPath(),"./data/data.txt");
            Btn_ServoList_Cancel.setText("OK");
            if(Language.equals("Kor")){
                Lable_ServoListMain.setText("서보 모델데이터 업데이트가 완료되었습니다.\n서보모터 검색을 재시작 합니다.");
            }
            else{
                Lable_ServoListMain.setText("Update for servo model data is completed.\nRestart searching servo motor.");
            }
            Load_Information();
            Btn_ServoList_Update.setDisable(true);
            // When a search is already active, this first Search_Motor call clears the current
            // list. After a one-second pause, the second call starts a new search. Both calls
            // depend on Search_Motor switching on Search_state.
            if(Search_state ==1){
                Search_Motor(event); // 기존에 들어와 있던게 있으면 리스트를 초기화
            }
            // This sleep runs on the calling thread, which for an FXML handler is the JavaFX
            // thread, so the window does not respond for that second.
            Thread.sleep(1000);
            Search_Motor(event); //서보모터 잡으러 ㄱㄱ
        }
    }


    @FXML
    void ON_ServoListUpdate(ActionEvent event) throws Exception{
        ServoListUpdate(event);
    }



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
        // The language pane is re-enabled only for this publisher. Every other control below is
        // re-enabled for all publishers.
        if (Setting.publisher == this.SYDAVIO) {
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
        // Finishing the firmware step always ends with a fresh servo search.
        Search_Motor(event); //서보모터 잡으러 ㄱㄱ
    }
    void ON_FirmwareUp1(){
        // 펌웨어 업데이트 첫 단계를 시작하고 단계 카운터를 설정
        firmware1();
        // The counter is set only after firmware1() returns. If that call throws, the count stays
        // at its earlier value.
        firmCount =1;
    }

    @FXML
    void firmwareUpdate(ActionEvent event) throws Exception{
        // The update runs only when Servo_ID_Index is 0 or 1. Any higher value takes the error
        // branch below and asks the user to connect just one servo.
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
            // OK is the only button, but closing the dialog without pressing it gives an empty
            // result, and result.get() then throws NoSuchElementException.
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
     * The expected file layout is a header line followed by three lines in "Key value" form:
     * Language, Resolution, DataVersion. The first token on each line is skipped and the second is
     * kept, so the key names are never checked. If the file is missing, short or malformed, the
     * exception is swallowed. In that case the fields keep their earlier values, and dataVersion
     * can still be null.
     */
    void read_Setup(){
        // Setting.txt 값을 불러와 저장해옴
        String line = "";
        Path data = Paths.get("./data/setting.txt");
        try {
            BufferedReader reader = Files.newBufferedReader(data);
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
            // FileWriter truncates setting.txt as soon as it opens. Any value read_Setup could not
            // load is therefore written back as it stands in memory, and a null dataVersion is
            // saved as the text "null".
            BufferedWriter out = new BufferedWriter(new FileWriter("./data/setting.txt"));
            String s;
            s = "[Setting]";
            out.write(s);
            out.newLine();

            s = "Language " + Language;
            out.write(s);
            out.newLine();

            // Only the Resolution line differs from the current file. Language and DataVersion are
            // written back with the values read_Setup just loaded.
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

            // The dialog and the new window are deferred with runLater, so they open after this
            // handler returns.
            Platform.runLater(() -> {


                Optional<ButtonType> result = alert.showAndWait();
                try {
                    if (result.get() == BtnRestart) {
                        Parent root = null;
                        if(Setting.publisher ==Setting.SYDAVIO) {
                            // Each publisher has its own FXML file for the S resolution.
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
                        // Closing the new window closes the serial port and ends the whole
                        // process. In the catch branch System.exit(0) is called first, so
                        // Platform.exit() after it is never reached.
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
                        // The port is closed only when Serial_State marks it open. The new
                        // window's controller gets a fresh chance to connect.
                        if (Serial_State == 1)
                            MightyZap.close();
                        // Hides the old window through the root of the S layout. This handler
                        // assumes it was called from the screen that holds MainRootL.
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

            // Matches OnSResolution except for the value written here, the FXML files loaded (the
            // "2" variants) and the root used to hide the old window.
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
                        // Here the old window is found through MainRootS. If this handler runs
                        // from a screen where that node is not injected, getScene() is called on
                        // null.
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
        // This handler does not call read_Setup first. Resolution and dataVersion are written back
        // from memory, so a dataVersion that was never loaded is saved as "null".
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
}
