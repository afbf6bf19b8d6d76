/*
 * Exercises each feature end to end through the main window's FXML and its controller, against a
 * bus process that answers as actuators 1, 2 and 3 on a device path of its own. One test instance
 * and one window are shared, and the @Order values run the tests in sequence. So a test may find
 * the port open, the actuators listed and registers as earlier tests left them. Helpers fire
 * controls or synthetic mouse and key events on the JavaFX thread and answer dialogs. They also
 * read registers back through the controller's static serial object, to check what a handler
 * wrote.
 */
package Manager;

import static Manager.Fx.answer;
import static Manager.Fx.choose;
import static Manager.Fx.fx;
import static Manager.Fx.later;
import static Manager.Fx.run;
import static Manager.Fx.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import SYDAVIO.Mightyzap.SerialTest;
import gnu.io.SerialPort;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javafx.event.Event;
import javafx.event.EventType;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Slider;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.controlsfx.control.ToggleSwitch;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.TestMethodOrder;

/** One test for each thing the program does, through MainScreen.fxml and its controller, against the bus stand-in. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class JobsTest {
	/**
	 * Device path the bus process serves; Fx.Bus waits until it exists before the window is built.
	 */
	static final String PORT = "/dev/ttyUSB9";
	/**
	 * The controller's static serial object; the tests use it only on the JavaFX thread, through
	 * fx or run, to read back or change registers.
	 */
	static final SerialTest bus = MainScreenController.MightyZap;
	Fx.Bus stand;
	Fx.Screen s;
	/**
	 * File contents kept from before the first test, because the language, resolution and model
	 * data tests rewrite both files.
	 */
	String setting, models;

	@BeforeAll
	void start() throws Exception {
		setting = Files.readString(Path.of("data/setting.txt"));
		models = Files.readString(Path.of("data/Data.txt"));
		// Each argument pairs an actuator ID with the model number it reports; model 999 has no
		// line in data/Data.txt, which the search and model data tests depend on.
		stand = new Fx.Bus(PORT, "1:101", "2:102", "3:999");
		s = new Fx.Screen("MainScreen.fxml");
	}

	@AfterAll
	void stop() throws Exception {
		// The port is closed before the bus process stops, and the data files are put back last.
		disconnect();
		stand.stop();
		Files.writeString(Path.of("data/setting.txt"), setting);
		Files.writeString(Path.of("data/Data.txt"), models);
	}

	void connect(String port) throws Exception {
		// Serial_State is 1 while the port is open; returning then keeps Btn_Connect, which also
		// disconnects, from closing it again.
		if (s.c.Serial_State == 1) return;
		// The click makes the combo fill its list of ports, which the connect test checks, before
		// a value is set.
		mouse("Combo_PortList", MouseEvent.MOUSE_CLICKED);
		run(() -> s.<ComboBox<String>>node("Combo_PortList").setValue(port));
		fire("Btn_Connect");
		assertEquals(1, s.c.Serial_State);
	}

	/** Closes the port through Connect, which acts as Disconnect while the port is open. */
	void disconnect() throws Exception {
		// The guard matters because with the port closed the same call would try to open it.
		if (s.c.Serial_State == 1) run(() -> s.c.Connect(null));
	}

	/** Searches, and stops the search once the first IDs are probed. */
	void searchFew() throws Exception {
		fire("Bth_Search");
		stopSearch();
	}

	void stopSearch() throws Exception {
		// Servo_ID_Cnt counts the IDs probed so far; past 4, IDs 1 to 3 have been asked, and the
		// second fire stops the search because Bth_Search toggles it.
		waitFor(() -> s.c.Servo_ID_Cnt > 4, 10000);
		fire("Bth_Search");
	}

	/**
	 * Each entry reads like [001]:LA10-27, the ID in three digits and then the model name.
	 */
	List<String> listed() throws Exception {
		return fx(() -> s.<TreeView<String>>node("List_ServoID").getRoot().getChildren().stream()
				.map(TreeItem::getValue).collect(Collectors.toList()));
	}

	void select(int row) throws Exception {
		connect(PORT);
		// Rows count from the tree's root, so row 1 is the first actuator and row 2 the second; a
		// row past the listed children means no search has found it yet.
		if (listed().size() < row) searchFew();
		run(() -> {
			s.<TreeView<String>>node("List_ServoID").getSelectionModel().select(row);
		});
		// The click comes after the selection so that the list's mouse handler sees the chosen
		// row.
		mouse("List_ServoID", MouseEvent.MOUSE_CLICKED);
	}

	/** Fires the control, so that the handler its FXML wires to it runs. */
	void fire(String id) throws Exception {
		run(() -> s.<ButtonBase>node(id).fire());
	}

	void mouse(String id, EventType<MouseEvent> type) throws Exception {
		// A single primary click at the node's origin, fired straight at the node with no real
		// pointer.
		run(() -> Event.fireEvent(s.node(id), new MouseEvent(type, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
				false, false, false, false, true, false, false, false, false, false, null)));
	}

	/** Types into the field: the text, then a key release for its handler. */
	void type(String id, String value) throws Exception {
		text(id, value);
		// The text is in place before the release, so the handler checks the whole value.
		run(() -> Event.fireEvent(s.node(id), new KeyEvent(KeyEvent.KEY_RELEASED, "", "", KeyCode.A, false, false, false, false)));
	}

	/** Puts the text in the field with the caret at its end, as typing leaves it. */
	void text(String id, String value) throws Exception {
		run(() -> {
			s.<TextField>node(id).setText(value);
			s.<TextField>node(id).end();
		});
	}

	String text(String id) throws Exception {
		return fx(() -> s.<TextField>node(id).getText());
	}

	/** Clicks the button as a user would, so that it has the focus the Save_ handlers look at. */
	void click(String id) throws Exception {
		// The window has to hold focus first, or the button would not really be focused when it
		// fires.
		run(s.stage::requestFocus);
		waitFor(s.stage::isFocused, 5000);
		run(() -> {
			Button b = s.node(id);
			b.requestFocus();
			b.fire();
		});
	}

	/** A maximum force past the register's range: the actuator refuses it, and the send fails. */
	void failSend() throws Exception {
		text("TextField_MaximumForce", "2000");
		click("Btn_Save_MaximimForce");
		// answer gives back the dialog's header and content, where the failure is named.
		assertTrue(answer("OK").contains("failed"));
	}

	int reg(int id, int addr) throws Exception {
		// One register byte at addr of actuator id.
		return fx(() -> bus.readByte(id, addr));
	}

	int word(int id, int addr) throws Exception {
		// A value spread over the registers from addr; positions and stroke limits up to 4095 are
		// read this way.
		return fx(() -> bus.readint(id, addr));
	}

	String style(String id) throws Exception {
		return fx(() -> s.<Node>node(id).getStyle());
	}

	/**
	 * A pane is shown by moving it last among its siblings, since JavaFX draws later children
	 * above earlier ones.
	 */
	boolean onTop(String id) throws Exception {
		return fx(() -> {
			Node n = s.node(id);
			List<Node> siblings = n.getParent().getChildrenUnmodifiable();
			return siblings.get(siblings.size() - 1) == n;
		});
	}

	@Test
	@Order(1)
	void start_showsSplashThenMainWindow() throws Exception {
		// Main starts on a fresh stage, as the launcher would, rather than on the test's own
		// window.
		Stage splash = fx(() -> new Stage());
		run(() -> new Main().start(splash));
		assertEquals("Version 1.0.6", fx(() -> ((Label) splash.getScene().getRoot().lookup("#Splash_Ver")).getText()));
		// The splash closes itself and its controller opens the main window, which is then found
		// by its title among all windows.
		waitFor(() -> !splash.isShowing(), 10000);
		Stage main = fx(() -> (Stage) Window.getWindows().stream()
				.filter(w -> w instanceof Stage && "MightyZap Manager Version 1.0.6".equals(((Stage) w).getTitle()))
				.findFirst().orElse(null));
		assertNotNull(main);
		assertNotNull(main.getOnCloseRequest());
		// MainRootS is the root id the small-resolution setting gives, as the last test also
		// checks.
		assertEquals("MainRootS", main.getScene().getRoot().getId());
		// From here on only the Fx.Screen window is used.
		run(main::hide);
	}

	@Test
	@Order(2)
	void serialPort_connectsAtTheChosenRateAndDisconnects() throws Exception {
		mouse("Combo_PortList", MouseEvent.MOUSE_CLICKED);
		assertTrue(fx(() -> s.<ComboBox<String>>node("Combo_PortList").getItems().contains(PORT)));
		run(() -> s.<ComboBox<String>>node("Combo_PCBaudRate").setValue("115200"));
		connect(PORT);
		assertEquals("Disconnect", fx(() -> s.<Button>node("Btn_Connect").getText()));
		// The rate is checked on the serial library's port object, reached through the private
		// static field, since the window only shows the chosen text.
		Field port = SerialTest.class.getDeclaredField("serialPort");
		port.setAccessible(true);
		assertEquals(115200, ((SerialPort) port.get(null)).getBaudRate());
		// ping returns the ID that answers, 1 here.
		assertEquals(1, fx(() -> bus.ping(1)));

		fire("Btn_Connect");
		assertEquals("Connect", fx(() -> s.<Button>node("Btn_Connect").getText()));
		assertEquals(0, s.c.Serial_State);

		// A port the bus process does not serve: the connect fails with an alert and the state
		// stays 0.
		run(() -> {
			s.<ComboBox<String>>node("Combo_PortList").setValue("/dev/ttyUSB77");
			s.<Button>node("Btn_Connect").fire();
		});
		assertTrue(answer("OK").contains("Port Error"));
		assertEquals(0, s.c.Serial_State);
		// The later tests run at 57600, so the rate is set back before reconnecting.
		run(() -> s.<ComboBox<String>>node("Combo_PCBaudRate").setValue("57600"));
		connect(PORT);
	}

	@Test
	@Order(3)
	void search_listsEveryActuatorAndStops() throws Exception {
		connect(PORT);
		fire("Bth_Search");
		assertEquals("STOP", fx(() -> s.<Button>node("Bth_Search").getText()));
		// More than 100 probed IDs with a progress over 0.3 shows the bar follows the count; the
		// run then ends by itself with Search_state 0.
		waitFor(() -> s.c.Servo_ID_Cnt > 100, 20000);
		assertTrue(fx(() -> s.<ProgressBar>node("SerchPrograss2").getProgress()) > 0.3);
		waitFor(() -> s.c.Search_state == 0, 20000);
		// A model missing from the data file is listed by its number, as for ID 3.
		assertEquals(List.of("[001]:LA10-27", "[002]:LA20-27", "[003]:999"), listed());
		assertEquals("Search", fx(() -> s.<Button>node("Bth_Search").getText()));
		// model 999 is not in data/Data.txt: the model data pane asks for a download
		assertTrue(onTop("Pane_ServoList"));
		assertFalse(fx(() -> s.<Label>node("Lable_ServoListMain").getText()).isEmpty());
		fire("Btn_ServoList_Cancel");
		assertFalse(onTop("Pane_ServoList"));

		// A second search stopped by hand puts the state and the button text back at once.
		fire("Bth_Search");
		stopSearch();
		assertEquals(0, s.c.Search_state);
		assertEquals("Search", fx(() -> s.<Button>node("Bth_Search").getText()));
	}

	@Test
	@Order(4)
	void select_showsTheActuatorsData() throws Exception {
		// The labels and fields come from the registers of ID 1 and its model line in
		// data/Data.txt.
		select(1);
		assertEquals("LA10-27", fx(() -> s.<Label>node("Lable_ModelName").getText()));
		assertEquals("27mm", fx(() -> s.<Label>node("Lable_Stroke").getText()));
		assertEquals("10N", fx(() -> s.<Label>node("Lable_Force").getText()));
		assertEquals("16", fx(() -> s.<Label>node("Lable_Version").getText()));
		assertEquals("1", text("TextField_ServoID"));
		assertEquals("250", text("TextField_ReturnDelay"));
		assertEquals("4095", text("TextField_LongStroke"));
		assertEquals("1023", text("TextField_MaximumForce"));
		assertFalse(fx(() -> s.<Pane>node("PaneManagement").isDisabled()));
	}

	@Test
	@Order(5)
	void parameters_saveUndoRefuseAndAsk() throws Exception {
		select(1);
		// A letter is refused by dropping the last character, so 25a becomes 25; 300 is over the
		// field's limit and becomes 30 the same way.
		type("TextField_ReturnDelay", "25a");
		assertEquals("25", text("TextField_ReturnDelay"));
		type("TextField_ReturnDelay", "300");
		assertEquals("30", text("TextField_ReturnDelay"));

		// Text set without a key release, then saved by click; register 5 holds the return delay.
		text("TextField_ReturnDelay", "100");
		click("Btn_Save_ReturnDalay");
		assertEquals(100, reg(1, 5));
		text("TextField_ReturnDelay", "120");
		click("Btn_Save_ReturnDalay");
		assertEquals(120, reg(1, 5));
		// Undo steps back one saved value, 120 to 100, in the register and in the field.
		click("Btn_Undo_RTDelay");
		assertEquals(100, reg(1, 5));
		assertEquals("100", text("TextField_ReturnDelay"));

		text("TextField_MaximumForce", "700");
		click("Btn_Save_MaximimForce");
		// Maximum force is the value at register 14.
		assertEquals(700, word(1, 14));

		// Each rate is written to register 4 as its own code; ending on 57600 leaves 0x20, which
		// the reset test expects.
		run(() -> s.<ComboBox<String>>node("Combo_ServoBaudrate").setValue("115200"));
		fire("Btn_Save_Baudrate");
		assertEquals(0x10, reg(1, 4));
		run(() -> s.<ComboBox<String>>node("Combo_ServoBaudrate").setValue("57600"));
		fire("Btn_Save_Baudrate");
		assertEquals(0x20, reg(1, 4));

		// an unsaved field asks when the focus leaves it
		run(() -> s.<TextField>node("TextField_ReturnDelay").requestFocus());
		text("TextField_ReturnDelay", "77");
		run(() -> s.<TextField>node("TextField_ServoID").requestFocus());
		answer("Save");
		waitFor(() -> reg(1, 5) == 77, 5000);
		// an unsaved alarm edit is asked for by itself, not by an unchanged field
		run(s.stage::requestFocus);
		waitFor(s.stage::isFocused, 5000);
		// The alarm box is changed while the window has focus, then focus passes through the delay
		// field, already saved, before it leaves for the ID field.
		run(() -> s.<CheckBox>node("LEDAlarm_Volt").fire());
		run(() -> s.<TextField>node("TextField_ReturnDelay").requestFocus());
		run(() -> s.<CheckBox>node("LEDAlarm_Volt").requestFocus());
		run(() -> s.<TextField>node("TextField_ServoID").requestFocus());
		assertTrue(answer("Discard").contains("LED Alarm"));

		failSend();
		// After the refused send the field shows the last value written, 700, not 2000.
		assertEquals("700", text("TextField_MaximumForce"));
		select(2);
		text("TextField_ServoID", "12");
		// Saving the ID moves actuator 2 to 12: it answers ping on 12 and its list row is renamed.
		click("Btn_Save_ServoID");
		assertEquals(12, fx(() -> bus.ping(12)));
		assertEquals("[012]:LA20-27", listed().get(1));
		// Undo writes the old ID back, so later tests still find actuator 2.
		click("Btn_Undo_ServoID");
		assertEquals(2, fx(() -> bus.ping(2)));
	}

	/**
	 * Shares Order 5 with the previous test, so neither may rely on running first; it ends with
	 * the limits at 0 and 4095.
	 */
	@Test
	@Order(5)
	void strokeLimits_boundEachOther() throws Exception {
		select(1);
		text("TextField_LongStroke", "2000");
		click("Btn_Save_LongStrokeLimit");
		// The short limit may not pass the long one: asking for 3000 with the long limit at 2000
		// leaves register 6 at 2000.
		text("TextField_ShortStroke", "3000");
		click("Btn_Save_ShortStrokeLimit");
		assertEquals(2000, word(1, 6));
		// Likewise the long limit may not go under the short one: 1000 leaves register 8 at 2000.
		text("TextField_LongStroke", "1000");
		click("Btn_Save_LongStrokeLimit");
		assertEquals(2000, word(1, 8));
		// Both limits go back to the full range for the later tests.
		text("TextField_ShortStroke", "0");
		click("Btn_Save_ShortStrokeLimit");
		text("TextField_LongStroke", "4095");
		click("Btn_Save_LongStrokeLimit");
		assertEquals(0, word(1, 6));
		assertEquals(4095, word(1, 8));
	}

	@Test
	@Order(6)
	void motion_goalSpeedForceAndLed() throws Exception {
		select(1);
		// Saving a goal writes register 134 and turns the force on, register 128 at 1; register
		// 140 then reaches 3000 as the actuator moves.
		text("TextField_GoalPosition", "3000");
		fire("Btn_Save_GoalPosition");
		assertEquals(3000, word(1, 134));
		assertEquals(1, reg(1, 128));
		waitFor(() -> word(1, 140) == 3000, 5000);
		// Center sends 2048.
		fire("Btn_Goal_Center");
		assertEquals(2048, word(1, 134));
		run(() -> s.<Slider>node("Slide_GoalPosition").setValue(1000));
		// The slider's value is sent when the mouse is released.
		mouse("Slide_GoalPosition", MouseEvent.MOUSE_RELEASED);
		assertEquals(1000, word(1, 134));

		// Speed and force limit go to registers 136 and 138.
		text("TextField_MovingSpeed", "500");
		fire("Btn_Save_MovingSpeed");
		assertEquals(500, word(1, 136));
		text("TextField_ForceLimit", "800");
		fire("Btn_Save_ForceLimit");
		assertEquals(800, word(1, 138));

		// Each click on the toggle flips register 128.
		mouse("Tgl_ForceON", MouseEvent.MOUSE_CLICKED);
		assertEquals(0, reg(1, 128));
		mouse("Tgl_ForceON", MouseEvent.MOUSE_CLICKED);
		assertEquals(1, reg(1, 128));

		// The combo sends on change, with no save button; Green is written as 4.
		run(() -> s.<ComboBox<String>>node("Combo_LED").setValue("Green"));
		assertEquals(4, reg(1, 129));
	}

	@Test
	@Order(7)
	void alarms_writeTheirBitsAndOverloadAsksFirst() throws Exception {
		select(1);
		run(() -> {
			s.<CheckBox>node("LEDAlarm_Overlaod").fire();
			s.<CheckBox>node("LEDAlarm_Volt").fire();
		});
		// An edited alarm box is styled red.
		assertTrue(style("LEDAlarm_Volt").contains("red"));
		fire("Btn_Save_LEDAlarm");
		// Register 17 takes the saved LED alarm bits.
		assertEquals(0x05, reg(1, 17));

		// Clearing the shutdown overload bit asks first: Overload_Check comes up and register 18
		// stays 36, that is 0x24, until Yes writes 0x04, without the overload bit 0x20.
		run(() -> s.<CheckBox>node("ShutDNAlarm_Overload").fire());
		fire("Btn_Save_ShutDownAlarm");
		assertTrue(onTop("Overload_Check"));
		assertEquals(36, reg(1, 18));
		fire("BtnOverload_Yes");
		assertFalse(onTop("Overload_Check"));
		assertEquals(0x04, reg(1, 18));
	}

	@Test
	@Order(8)
	void dataLock_locksAndUnlocks() throws Exception {
		select(1);
		mouse("Tgl_LockData", MouseEvent.MOUSE_CLICKED);
		// Register 151 holds the lock; while it is 1 the ID field is disabled.
		assertEquals(1, reg(1, 151));
		assertTrue(fx(() -> s.<TextField>node("TextField_ServoID").isDisabled()));
		mouse("Tgl_LockData", MouseEvent.MOUSE_CLICKED);
		assertEquals(0, reg(1, 151));
		assertFalse(fx(() -> s.<TextField>node("TextField_ServoID").isDisabled()));
	}

	@Test
	@Order(9)
	void actionTest_movesBetweenTwoPositionsAndStops() throws Exception {
		select(1);
		// Positions 500 and 2500, one loop, 500 between moves.
		text("TextField_ActPos1", "500");
		text("TextField_ActPos2", "2500");
		text("TextField_ActInterval", "500");
		text("TextField_ActLoop", "1");
		// The log length before the run, so only this run's lines are searched.
		int before = stand.log().length();
		fire("Btn_Action");
		assertEquals("STOP", fx(() -> s.<Button>node("Btn_Action").getText()));
		waitFor(() -> s.c.Action_State == 0, 10000);
		String sent = stand.log().substring(before);
		// Goal frames carry register 134 and the position low byte first: 500 is 244 + 1*256 and
		// 2500 is 196 + 9*256, and 500 has to be sent before 2500.
		assertTrue(sent.indexOf("F3 [134, 244, 1]") < sent.indexOf("F3 [134, 196, 9]"));
		assertEquals(2500, word(1, 134));
		assertEquals("START", fx(() -> s.<Button>node("Btn_Action").getText()));

		// A loop count of 0 keeps the test running until STOP, which ends it at once.
		text("TextField_ActLoop", "0");
		fire("Btn_Action");
		Thread.sleep(1500);
		assertEquals(1, s.c.Action_State);
		fire("Btn_Action");
		assertEquals(0, s.c.Action_State);
		assertEquals("START", fx(() -> s.<Button>node("Btn_Action").getText()));
	}

	@Test
	@Order(10)
	void monitoring_plotsReadingsAndShowsErrors() throws Exception {
		select(1);
		waitFor(() -> reg(1, 150) == 0, 5000);
		// The present position, which the plot must reach once monitoring runs.
		int position = word(1, 140);
		failSend();
		mouse("Tgl_Monitoring", MouseEvent.MOUSE_CLICKED);
		// An alarm saved while monitoring still takes, and its box stays checked.
		run(() -> s.<CheckBox>node("LEDAlarm_Checksum").fire());
		fire("Btn_Save_LEDAlarm");
		assertTrue(fx(() -> s.<CheckBox>node("LEDAlarm_Checksum").isSelected()));
		// Plots the present position; the wait ends when the series has more than three points and
		// the last one equals the position read above.
		fire("PresentPosition");
		waitFor(() -> fx(() -> {
			List<XYChart.Data<Number, Number>> d = s.c.series.getData();
			return d.size() > 3 && d.get(d.size() - 1).getYValue().intValue() == position;
		}), 5000);

		// while monitoring, the save is handed to the timer; a goal beyond the limit lights the label
		text("TextField_LongStroke", String.valueOf(position - 1));
		click("Btn_Save_LongStrokeLimit");
		waitFor(() -> style("StrokeLimitError").contains("RED"), 5000);
		text("TextField_LongStroke", "4095");
		click("Btn_Save_LongStrokeLimit");
		waitFor(() -> !style("StrokeLimitError").contains("RED"), 5000);
		mouse("Tgl_Monitoring", MouseEvent.MOUSE_CLICKED);
		Thread.sleep(200);

		// an overload ends the action test with an alert
		run(() -> bus.forceLimit(1, 100));
		// With the force limit at 100, a full-range move overloads the actuator.
		text("TextField_ActPos1", "0");
		text("TextField_ActPos2", "4095");
		text("TextField_ActLoop", "0");
		fire("Btn_Action");
		// The overload alert is answered first; then the action test is seen stopped and the error
		// label red.
		assertTrue(answer("OK").contains("Overload"));
		waitFor(() -> s.c.Action_State == 0, 10000);
		assertTrue(style("OverloadError").contains("RED"));
		// The force limit goes back to 1023 for later tests.
		run(() -> bus.forceLimit(1, 1023));
	}

	@Test
	@Order(11)
	void resetAndRestart_keepWhatIsChosen() throws Exception {
		select(1);
		// Restart restarts the actuator: the LED set to 8 just before reads 0 after.
		fire("Btn_System");
		run(() -> {
			bus.ledOn(1, 8);
			s.<Button>node("Btn_Restrat").fire();
		});
		Thread.sleep(100);
		assertEquals(0, reg(1, 129));

		// Return delay and baud are changed so the reset has something to undo; IDRemind on keeps
		// the ID, and BaudRemind off lets the baud go back to 0x20.
		run(() -> {
			bus.returnDelayTime(1, 100);
			bus.BaudRate(1, 0x10);
			s.<ToggleSwitch>node("Tgl_IDRemind").setSelected(true);
			s.<ToggleSwitch>node("Tgl_BaudRemind").setSelected(false);
		});
		// Reset is fired with later because its handler waits in a dialog; answering Motor Search
		// ends it and starts a search.
		CompletableFuture<Void> reset = later(() -> s.<Button>node("Btn_Reset").fire());
		answer("Motor Search");
		reset.get(10, TimeUnit.SECONDS);
		assertEquals(1, s.c.Search_state);
		stopSearch();
		// 250 is the delay ID 1 showed when first selected, so the reset brought it back.
		assertEquals(250, reg(1, 5));
		assertEquals(0x20, reg(1, 4));

		select(1);
		// Now the ID is not kept: after the reset the actuator answers as ID 0, with its baud 0x10
		// kept.
		run(() -> {
			bus.BaudRate(1, 0x10);
			s.<ToggleSwitch>node("Tgl_IDRemind").setSelected(false);
			s.<ToggleSwitch>node("Tgl_BaudRemind").setSelected(true);
		});
		reset = later(() -> s.<Button>node("Btn_Reset").fire());
		answer("Motor Search");
		reset.get(10, TimeUnit.SECONDS);
		stopSearch();
		assertEquals(0, fx(() -> bus.ping(0)));
		assertEquals(0x10, reg(0, 4));
		// ID 1 and baud 0x20 are put back for the tests after.
		run(() -> {
			bus.ServoID(0, 1);
			bus.BaudRate(1, 0x20);
		});
	}

	@Test
	@Order(12)
	void firmwareUpdate_sendsTheHexFileThroughTheBootloader() throws Exception {
		// The update runs against its own bus process with one actuator, so the shared port is
		// closed first.
		disconnect();
		Fx.Bus single = new Fx.Bus("/dev/ttyUSB8", "1:103");
		try {
			connect("/dev/ttyUSB8");
			searchFew();
			select(1);
			fire("Btn_System");
			Path hex = Path.of("/tmp/jobstest/fw.hex");
			Files.createDirectories(hex.getParent());
			Files.writeString(hex, ":10010000000102030405060708090A0B0C0D0E0F77\n:10011000101112131415161718191A1B1C1D1E1F67\n"
					+ ":050120000102030405C5\n:00000001FF\n");
			// Fx.choose drives the native file chooser with xdotool; the opener runs on the JavaFX
			// thread without being waited on.
			CompletableFuture<Void> open = choose(hex, () -> s.<Button>node("Btn_Open").fire());
			open.get(20, TimeUnit.SECONDS);
			assertEquals("fw.hex", text("firmware_filename"));

			// Update asks for OK before it sends, then works until FirmCompleted is enabled.
			CompletableFuture<Void> update = later(() -> s.<Button>node("Btn_Update").fire());
			answer("OK");
			update.get(10, TimeUnit.SECONDS);
			waitFor(() -> fx(() -> !s.<Button>node("FirmCompleted").isDisabled()), 30000);
			assertTrue(onTop("Pane_Completed"));
			assertTrue(fx(() -> s.<ProgressBar>node("progressBar1").getProgress()) > 0.9);
			// The bus process logs each block the bootloader receives and the end of the transfer.
			String log = single.log();
			assertTrue(log.contains("bootloader m address 0040 length 16"));
			assertTrue(log.contains("bootloader m address 0048 length 8"));
			assertTrue(log.contains("bootloader C address 0048 length 8"));
			assertTrue(log.contains("bootloader: end"));

			// Completing restarts the search.
			fire("FirmCompleted");
			assertEquals(1, s.c.Search_state);
			stopSearch();

			// a malformed row ends the update as failed
			fire("Btn_System");
			// GG is not hex, so the second row cannot be read and the update reports failure.
			Files.writeString(hex, ":10010000000102030405060708090A0B0C0D0E0F77\n:10011000GG\n");
			choose(hex, () -> s.<Button>node("Btn_Open").fire()).get(20, TimeUnit.SECONDS);
			update = later(() -> s.<Button>node("Btn_Update").fire());
			answer("OK");
			update.get(10, TimeUnit.SECONDS);
			waitFor(() -> fx(() -> s.<Label>node("updateTXT").getText()).startsWith("Update failed"), 30000);
			// Closes the finished update as the button would, which also restarts the search.
			run(() -> s.c.OnFrimCompleted(null));
			stopSearch();
			fire("Btn_Management");
		} finally {
			// Whatever happens, the extra port is closed and its process stopped; later tests
			// reconnect to PORT.
			disconnect();
			single.stop();
		}
	}

	@Test
	@Order(13)
	void modelData_replacesDataTxtAndSearchesAgain() throws Exception {
		connect(PORT);
		fire("Btn_System");
		// Update model data brings up the model list pane; its link has to be followed before its
		// Update button is enabled.
		fireUpdateModelData();
		assertTrue(onTop("Pane_ServoList"));
		fire("Btm_ServoListLink");
		assertFalse(fx(() -> s.<Button>node("Btn_ServoList_Update").isDisabled()));

		Path file = Path.of("/tmp/jobstest/models.txt");
		Files.createDirectories(file.getParent());
		// The new file is the kept data plus a line for model 999.
		Files.writeString(file, models + "999 LA99-10 10mm 99N 1\n");
		CompletableFuture<Void> update = choose(file, () -> s.<Button>node("Btn_ServoList_Update").fire());
		update.get(20, TimeUnit.SECONDS);
		// data/Data.txt takes the chosen file's text, and the new search names ID 3 from it.
		assertEquals(Files.readString(file), Files.readString(Path.of("data/Data.txt")));
		assertEquals(1, s.c.Search_state);
		stopSearch();
		assertEquals("[003]:LA99-10", listed().get(2));
		fire("Btn_ServoList_Cancel");
		assertFalse(onTop("Pane_ServoList"));
	}

	/** The button has no fx:id, so it is found by its text. */
	void fireUpdateModelData() throws Exception {
		// Matched by the button style class, then by its text.
		run(() -> s.stage.getScene().getRoot().lookupAll(".button").stream()
				.filter(b -> "Update model data".equals(((Button) b).getText())).forEach(b -> ((Button) b).fire()));
	}

	/** Fires the control: its handler returns at once, and the browser stand-in is handed the address alone. */
	void browse(ButtonBase control, String address) throws Exception {
		// The browser program the handler runs writes the address it gets into the file named by
		// BROWSER_LOG; the old file is removed so a stale line cannot pass.
		Path log = Path.of(System.getenv("BROWSER_LOG"));
		Files.deleteIfExists(log);
		// Waiting at most 5 seconds for the handler shows it does not wait for the browser.
		later(control::fire).get(5, TimeUnit.SECONDS);
		waitFor(() -> !Files.readAllLines(log).isEmpty(), 15000);
		assertEquals(List.of(address), Files.readAllLines(log));
	}

	@Test
	@Order(14)
	void webLinks_handTheirAddressToTheBrowser() throws Exception {
		List<Node> links = fx(() -> s.<Pane>node("Pane_Link").getChildren());
		// Twelve links, each wired to a handler.
		assertEquals(12, links.size());
		for (Node link : links) {
			assertNotNull(((Hyperlink) link).getOnAction());
		}
		connect(PORT);
		fire("Btn_System");
		// The first link's address follows the chosen language.
		fire("LangEng");
		browse((Hyperlink) links.get(0), "http://www.actuator-maker.example/en/digitalarchive1/?category1=Catalogue&mod=list&pageid=1");
		fire("LangKor");
		browse((Hyperlink) links.get(0), "http://www.actuator-maker.example/ko/digitalarchive1/?category1=%EC%B9%B4%ED%83%88%EB%A1%9C%EA%B7%B8&mod=list&pageid=1");
		fireUpdateModelData();
		// The model list pane's link has an address of its own.
		browse(s.node("Btm_ServoListLink"), "http://www.servo-maker.example/ko/digitalarchive10/?mod=document&pageid=1&uid=72");
		fire("Btn_ServoList_Cancel");
	}

	@Test
	@Order(15)
	void languageAndResolution_rewriteSettingsAndReopen() throws Exception {
		connect(PORT);
		fire("Btn_System");
		fire("LangEng");
		// Each language button rewrites its settings line and the tooltips at once.
		assertTrue(Files.readString(Path.of("data/setting.txt")).contains("Language Eng"));
		assertTrue(fx(() -> s.<TextField>node("TextField_ServoID").getTooltip().getText()).contains("Each servo must have"));
		fire("LangKor");
		assertTrue(Files.readString(Path.of("data/setting.txt")).contains("Language Kor"));
		assertTrue(fx(() -> s.<TextField>node("TextField_ServoID").getTooltip().getText()).contains("마이티잽"));

		// LResolution asks to restart; the small window closes and one with root MainRootL opens.
		fire("LResolution");
		answer("Restart");
		waitFor(() -> !s.stage.isShowing(), 5000);
		assertTrue(Files.readString(Path.of("data/setting.txt")).contains("Resolution LResolution"));
		Parent large = fx(() -> Window.getWindows().stream().filter(Window::isShowing)
				.map(w -> w.getScene().getRoot()).filter(r -> "MainRootL".equals(r.getId())).findFirst().orElse(null));
		assertNotNull(large);
		// The large window has its own controls, found by id, and switches back to SResolution.
		run(() -> {
			((ComboBox<String>) large.lookup("#Combo_PortList")).setValue(PORT);
			((Button) large.lookup("#Btn_Connect")).fire();
			((Button) large.lookup("#Btn_System")).fire();
			((RadioButton) large.lookup("#SResolution")).fire();
		});
		answer("Restart");
		waitFor(() -> !large.getScene().getWindow().isShowing(), 5000);
		assertTrue(Files.readString(Path.of("data/setting.txt")).contains("Resolution SResolution"));
		assertTrue(fx(() -> Window.getWindows().stream().filter(Window::isShowing)
				.anyMatch(w -> "MainRootS".equals(w.getScene().getRoot().getId()))));
	}
}
