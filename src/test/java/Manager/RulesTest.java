/*
 * Checks the rules under the features without the bus: frame bytes built by FactoryReset, the
 * digit and limit check on text fields, the ten-value undo history and the alarm bits shown as
 * check boxes.
 */
package Manager;

import static Manager.Fx.fx;
import static Manager.Fx.run;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;

/** The rules the program's features rest on: frames, input checks, history and alarm bits. */
class RulesTest {

	static int[] frame(FactoryReset f) {
		// Only the first TxBuffer_index entries belong to the frame just built.
		return Arrays.copyOf(f.TxBuffer, f.TxBuffer_index);
	}

	@Test
	void factoryResetFramesCarryHeaderLengthAndChecksum() {
		FactoryReset f = new FactoryReset();
		f.Protocol(1);
		f.reset_write(3);
		// Three 0xFF header bytes, the ID, a length counting instruction, parameters and checksum,
		// the instruction, then the checksum: 1 + 3 + 0xF6 + 3 = 0xFD, inverted to 0x02.
		assertArrayEquals(new int[] {0xFF, 0xFF, 0xFF, 1, 3, 0xF6, 3, 0x02}, frame(f));
		f.factory_reset_write(0xFE, 4);
		assertArrayEquals(new int[] {0xFF, 0xFF, 0xFF, 0xFE, 3, 0xF9, 4, 0x01}, frame(f));
		f.write_sync(134, 2, new int[][] {{1, 0xE8, 3}, {2, 0xD0, 7}}, 2);
		assertArrayEquals(new int[] {0xFF, 0xFF, 0xFF, 0xFE, 10, 0x73, 134, 2, 1, 0xE8, 3, 2, 0xD0, 7, 0x37}, frame(f));
		// The third-party protocol uses two header bytes; its checksum is again the inverted sum,
		// 2 + 2 + 1 = 5 giving 0xFA.
		f.Protocol(f.THIRD_PARTY, 2);
		f.ping();
		assertArrayEquals(new int[] {0xFF, 0xFF, 2, 2, 0x01, 0xFA}, frame(f));
	}

	@Test
	void textCheckRefusesTheLastCharacterOfBadInput() throws Exception {
		MainScreenController c = new MainScreenController();
		List<String> kept = fx(() -> {
			TextField t = new TextField();
			String[] typed = {"12a", "300", "255", ""};
			String[] out = new String[typed.length];
			for (int i = 0; i < typed.length; i++) {
				t.setText(typed[i]);
				t.end();
				c.TextCheck(t, 255);
				out[i] = t.getText();
			}
			return Arrays.asList(out);
		});
		// Bad input loses only its last character, 300 over the limit 255 included; empty text
		// stays empty.
		assertEquals(List.of("12", "30", "255", ""), kept);
	}

	@Test
	void historyStepsBackAndKeepsTenValues() {
		MainScreenController c = new MainScreenController();
		int row = MainScreenController.Param.PuchInitialValue[0];
		int[] buf = MainScreenController.Param.buf[row];
		for (int v = 1; v <= 3; v++) c.SaveData(row, v, v);
		assertEquals(3, buf[0]);
		c.UndoData(row, 2);
		assertEquals(2, buf[0]);
		// Eleven saves keep the last ten: 20 at the front, 11 at the back, 10 dropped.
		for (int v = 10; v <= 20; v++) c.SaveData(row, v, v);
		assertEquals(20, buf[0]);
		assertEquals(11, buf[9]);
		// Each undo shifts the history one place and fills the back with 0.
		for (int i = 0; i < 9; i++) c.UndoData(row, 0);
		assertEquals(11, buf[0]);
		assertEquals(0, buf[9]);
	}

	@Test
	void alarmSettingsSetOneBoxABit() throws Exception {
		Fx.Screen s = new Fx.Screen("MainScreen.fxml");
		String[] led = {"LEDAlarmSet_Ins", "LEDAlarm_Overlaod", "LEDAlarm_Checksum", "LEDAlarm_DataRange",
				"LEDAlarm_Overheating", "LEDAlarm_Stroke", "LEDAlarm_Volt"};
		String[] shutdown = {"ShutDNAlarm_Ins", "ShutDNAlarm_Overload", "ShutDNAlarm_Checksum", "ShutDNAlarm_DataRange",
				"ShutDNAlarm_Overheating", "ShutDNAlarm_Stroke", "ShutDNAlarm_Volt"};
		run(() -> {
			// Bit 7 from 0x80 has no box, so only bits 6 and 0 are checked; 0x24 sets bits 5 and
			// 2.
			s.c.LEDAlarmSetting(0x41 | 0x80);
			s.c.ShutDownAlarmSetting(0x24);
		});
		// Boxes are listed from bit 6 down, so the box of a bit sits at index 6 - bit.
		for (int bit = 6; bit >= 0; bit--) {
			CheckBox l = s.node(led[6 - bit]), d = s.node(shutdown[6 - bit]);
			assertEquals(bit == 6 || bit == 0, l.isSelected(), led[6 - bit]);
			assertEquals(bit == 5 || bit == 2, d.isSelected(), shutdown[6 - bit]);
			assertTrue(l.getStyle().contains("black"));
		}
		run(s.stage::hide);
	}
}
