package Manager;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * Starts the program: shows the splash screen, whose controller then opens the main window.
 */
public class Main extends Application {

	@Override
	public void start(Stage primaryStage) throws Exception {
		// The path is relative to this class's package, so Splash.fxml must sit beside Main among
		// the resources.
		Parent root = FXMLLoader.load(getClass().getResource("Splash.fxml"));
		primaryStage.setScene(new Scene(root));
		primaryStage.show();
	}

	public static void main(String[] args) {
		launch(args);
	}
}
