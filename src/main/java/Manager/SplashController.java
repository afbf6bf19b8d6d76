/*
 * Runs the splash view. Once the view is initialized it shows the version and starts a thread that
 * waits three seconds. It then moves to the JavaFX application thread, reads ./data/setting.txt,
 * and picks one of four main-screen FXML layouts based on the resolution setting and
 * Setting.publisher. It opens that layout in a new stage with a close handler that shuts the
 * shared SerialTest and exits the process, and then hides the splash window.
 */
package Manager;

import SYDAVIO.Mightyzap.SerialTest;

import gnu.io.SerialPort;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

public class SplashController implements Initializable {
	String Language;
	String dataVersion;
	/**
	 * Resolution starts as "None", so when the settings file cannot be read, the layout check
	 * takes the standard-layout branch instead of calling equals on null.
	 */
	String Resolution="None";
	String ServoData="";
	Boolean isConected = false;
	String SiteDataVersion;
	/**
	 * These are static, so every controller uses the same setting and SerialTest objects; the
	 * close handler below shuts this shared SerialTest.
	 */
	public static setting Setting = new setting(); 
	public static SerialTest MightyZap = new SerialTest();
	static SerialPort serialPort = null;
	@FXML
	private AnchorPane rootPane;
	@FXML
	private Label Splash_Ver;

	@Override
	public void initialize(URL arg0, ResourceBundle arg1) {
		Splash_Ver.setText(Setting.Version);
		// The three-second wait runs on its own thread so the JavaFX application thread keeps
		// drawing the splash in the meantime.
		new SplashScreen().start();
	}
	class SplashScreen extends Thread {
		@Override
		public void run() {
			try {
				Thread.sleep(3000);
				// Loading FXML, creating a Stage and hiding a window must happen on the JavaFX
				// application thread, so this work is queued there.
				Platform.runLater(new Runnable() {
					@Override
					public void run() {
						Parent root = null;
						String line = "";
						Path data = Paths.get("./data/setting.txt");
						// first line is skipped; the next three hold language, resolution and data
						// version, and a short or malformed file leaves the values not read at their
						// defaults
						try (BufferedReader reader = Files.newBufferedReader(data)) {
							line = reader.readLine();
							line = reader.readLine();
							// Each line is split on spaces; the first token is skipped and the
							// second becomes the value, so a line such as "key LResolution" sets
							// Resolution to LResolution.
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
							e.printStackTrace();
						}
						
						try {
							// Only the exact text "LResolution" selects the layouts ending in 2.
							// Setting.publisher equal to SYDAVIO selects the MightyZap files; any
							// other value selects the PA12 files.
							if (Resolution.equals("LResolution")) {
								if (Setting.publisher==Setting.SYDAVIO) {
									root = FXMLLoader.load(getClass().getResource("MainScreen2.fxml"));
								} else {
									root = FXMLLoader.load(getClass().getResource("PA12_MainScreen2.fxml"));
								}
							} else {
								if (Setting.publisher==Setting.SYDAVIO) {
									root = FXMLLoader.load(getClass().getResource("MainScreen.fxml"));
								} else {
									root = FXMLLoader.load(getClass().getResource("PA12_MainScreen.fxml"));
								}
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
						Scene scene = new Scene(root);
						Stage stage = new Stage();
						String Title;
						if (Setting.publisher==Setting.SYDAVIO) {
							Title ="MightyZap Manager "+Setting.Version;
						} else {
							Title ="PA12 MPSA Manager"+Setting.Version;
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

									// The serial connection is closed before the JavaFX platform
									// and the JVM are stopped.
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
						// rootPane belongs to the splash scene, so this hides the splash only
						// after the main stage has been shown.
						rootPane.getScene().getWindow().hide();
					}
				});
			} catch (InterruptedException e1) {
				 // If the wait is interrupted, runLater is never called and the main window does
				 // not open.
				 e1.printStackTrace();
			}
		}
	}
	
}
