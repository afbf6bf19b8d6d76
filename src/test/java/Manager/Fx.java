package Manager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.stage.Stage;
import javafx.stage.Window;

/** Test helper: the JavaFX thread, the main window loaded from its FXML, dialogs and the bus stand-in. */
class Fx {
	interface Action { void run() throws Exception; }

	static {
		// Platform.startup throws IllegalStateException once the toolkit is running, so every test
		// class can load this class and share one JavaFX thread.
		try {
			Platform.startup(() -> { });
		} catch (IllegalStateException started) {
		}
		// Tests hide every window they open. Without this, hiding the last one would end the
		// JavaFX runtime, and later runLater calls would never run.
		Platform.setImplicitExit(false);
	}

	/** Runs on the JavaFX thread and waits for the result. */
	static <T> T fx(Callable<T> c) throws Exception {
		CompletableFuture<T> f = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				// Throwable is caught so that a failed assertion inside the callable reaches the
				// caller through get, rather than being lost on the JavaFX thread.
				f.complete(c.call());
			} catch (Throwable t) {
				f.completeExceptionally(t);
			}
		});
		// The 60-second bound turns a handler stuck in an unanswered dialog into a failure instead
		// of a hung test run.
		return f.get(60, TimeUnit.SECONDS);
	}

	static void run(Action a) throws Exception {
		fx(() -> { a.run(); return null; });
	}

	/** Starts on the JavaFX thread without waiting, for handlers that block in a dialog. */
	static CompletableFuture<Void> later(Action a) {
		CompletableFuture<Void> f = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				a.run();
				f.complete(null);
			} catch (Throwable t) {
				f.completeExceptionally(t);
			}
		});
		return f;
	}

	/** Waits until the condition holds; a condition that throws counts as not yet. */
	static void waitFor(Callable<Boolean> done, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!holds(done)) {
			// The deadline is checked only after a failed attempt, so a condition that holds at
			// the last moment still passes.
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(50);
		}
	}

	static boolean holds(Callable<Boolean> c) {
		try {
			return c.call();
		} catch (Exception e) {
			return false;
		}
	}

	/** Presses the button of the open dialog whose text is given; returns the dialog's header and content. */
	static String answer(String button) throws Exception {
		// A one-element array carries the text out of the lambdas. A null result means no matching
		// dialog yet, so waitFor tries again.
		String[] seen = {null};
		waitFor(() -> (seen[0] = fx(() -> {
			// The window list is copied because firing a button closes its dialog while the list
			// is being walked.
			for (Window w : new ArrayList<>(Window.getWindows())) {
				if (!w.isShowing() || !(w.getScene().getRoot() instanceof DialogPane)) continue;
				DialogPane p = (DialogPane) w.getScene().getRoot();
				for (ButtonType t : p.getButtonTypes()) {
					if (t.getText().equals(button)) {
						// A dialog without header text gives the word "null" here. Callers only
						// check with contains.
						String text = p.getHeaderText() + " " + p.getContentText();
						((Button) p.lookupButton(t)).fire();
						return text;
					}
				}
			}
			return null;
		})) != null, 15000);
		return seen[0];
	}

	/**
	 * The extra arguments become $0, $1 and so on inside the script. The output is read to the end
	 * before waiting, so a talkative process cannot block on a full pipe. The exit code is not
	 * checked.
	 */
	static String sh(String script, String... args) throws Exception {
		List<String> cmd = new ArrayList<>(List.of("bash", "-c", script));
		cmd.addAll(List.of(args));
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		p.waitFor(40, TimeUnit.SECONDS);
		return out;
	}

	/**
	 * Opens the native file chooser with the given action, types the path into it and accepts it; tries
	 * again while the chooser stays open, and closes it at last so that the JavaFX thread goes on.
	 */
	static CompletableFuture<Void> choose(Path file, Action opener) throws Exception {
		// Lists visible windows wider than 300 pixels, one ID per line. A snapshot taken before
		// the chooser opens lets the new window be told apart.
		String windows = "for w in $(xdotool search --onlyvisible --name ''); do"
				+ " eval $(xdotool getwindowgeometry --shell $w); [ $WIDTH -gt 300 ] && echo $w; done";
		String before = sh(windows);
		CompletableFuture<Void> done = later(opener);
		// Up to five attempts, each waiting up to 5 seconds for the opener to return.
		for (int i = 0; i < 5 && !done.isDone(); i++) {
			// Each line of $1 is a fixed pattern for grep -v. An empty pattern would match every
			// line and remove them all, hence "none" when nothing was open before.
			sh("for i in $(seq 100); do w=$(" + windows + " | grep -vxF \"$1\" | tail -1); [ -n \"$w\" ] && break; sleep 0.2; done;"
					+ " sleep 1; xdotool windowfocus --sync $w key ctrl+l type --delay 30 \"$0\"; sleep 0.5; xdotool key Return",
					file.toString(), before.isEmpty() ? "none" : before);
			try {
				done.get(5, TimeUnit.SECONDS);
			} catch (TimeoutException notYet) {
			}
		}
		// Escape cancels a chooser that is still open, so the blocked handler returns and the
		// JavaFX thread is free again.
		if (!done.isDone()) sh("xdotool key Escape");
		return done;
	}

	/** The main window loaded from its FXML with its controller, as SplashController opens it. */
	static class Screen {
		MainScreenController c;
		Map<String, Object> ns;
		Stage stage;

		Screen(String fxml) throws Exception {
			run(() -> {
				// Loaded on the JavaFX thread. run waits for it to finish, so c, ns and stage are
				// set by the time the constructor returns.
				FXMLLoader l = new FXMLLoader(MainScreenController.class.getResource(fxml));
				Parent root = l.load();
				c = l.getController();
				ns = l.getNamespace();
				stage = new Stage();
				stage.setScene(new Scene(root));
				stage.show();
			});
		}

		@SuppressWarnings("unchecked")
		<T extends Node> T node(String id) {
			// An unknown id gives null. A wrong type fails only where the caller uses the node.
			return (T) ns.get(id);
		}
	}

	/** The actuator stand-in from stubs/, on a port of the tests' own; its log lines go to a file. */
	static class Bus {
		Process p;
		File log;

		Bus(String port, String... actuators) throws Exception {
			List<String> cmd = new ArrayList<>(List.of("stubs/actuator-bus", port));
			cmd.addAll(List.of(actuators));
			log = File.createTempFile("bus", ".log");
			p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log).start();
			waitFor(() -> Files.exists(Path.of(port)) && log().contains("serving"), 30000);
		}

		String log() {
			try {
				return Files.readString(log.toPath());
			} catch (Exception e) {
				// An empty string stands for a log that is not readable yet, so waitFor simply
				// tries again.
				return "";
			}
		}

		void stop() {
			// Children are listed and stopped while the parent still lives; once the parent is
			// gone they could no longer be found through it.
			p.descendants().forEach(ProcessHandle::destroy);
			p.destroy();
		}
	}
}
