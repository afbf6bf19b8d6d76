/*
 * Stand-in for the linear actuators on the serial bus (not a real device, not part of the program).
 * It reads the bus on standard input and answers on standard output, so that stubs/actuator-bus can
 * link it to a pty that the program opens as its serial port. Run: java stubs/ActuatorBus.java [ID:MODEL ...]
 * Frames: FF FF FF ID LEN INST params CHK; a PING or READ to an actuator's own ID gets the status
 * frame FF FF FF ID LEN ERR data CHK. After SYSTEM WRITE 0x04 it speaks the bootloader's byte commands.
 */
import java.io.DataInputStream;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ActuatorBus {
	static final int PING = 0xF1, READ = 0xF2, WRITE = 0xF3, FACTORY_RESET = 0xF6, RESTART = 0xF8, SYSTEM_WRITE = 0xF9;
	static final int ERR_ANGLE = 0x02, ERR_RANGE = 0x08, ERR_OVERLOAD = 0x20, ERR_INSTRUCTION = 0x40;
	static final int[] WORDS = {0, 6, 8, 14, 24, 26, 28, 134, 136, 138, 140, 142, 144, 152};
	static final int MOVING_LOAD = 200;

	static class Actuator {
		int[] reg = new int[256];
		int model, errors;
		long last = System.nanoTime();

		Actuator(int id, int model) {
			this.model = model;
			powerOn(0);
			reg[3] = id;
		}

		int id() { return reg[3]; }
		int word(int a) { return reg[a] | reg[a + 1] << 8; }
		void setWord(int a, int v) { reg[a] = v & 0xFF; reg[a + 1] = v >> 8 & 0xFF; }

		/** Registers from address 'from' up back to their power-on values; the ID and the position stay. */
		void powerOn(int from) {
			int[] init = new int[256];
			init[0] = model & 0xFF; init[1] = model >> 8; init[2] = 16; init[4] = 0x20; init[5] = 250;
			init[8] = 0xFF; init[9] = 0x0F; init[12] = 90; init[13] = 140; init[14] = 0xFF; init[15] = 0x03;
			init[16] = 1; init[17] = 36; init[18] = 36; init[22] = 1; init[26] = 0xFF; init[27] = 0x0F;
			init[28] = 0xFF; init[29] = 0x07; init[130] = 4; init[131] = 4; init[136] = 0xFF; init[137] = 0x03;
			init[146] = 120; init[147] = 35;
			for (int a = from; a < 256; a++) if (a != 3 && a != 140 && a != 141) reg[a] = init[a];
			setWord(138, word(14));
			setWord(134, word(140));
		}

		static int max(int a) {
			switch (a) {
			case 3: return 253;
			case 6: case 8: case 134: case 140: return 4095;
			case 14: case 136: case 138: return 1023;
			case 128: case 151: return 1;
			case 129: return 14;
			default: return a < 128 || a > 150 ? 0xFFFF : 0xFF;
			}
		}

		/** Moves present position toward the goal for the time passed since the last call. */
		void advance() {
			long now = System.nanoTime();
			long ticks = (now - last) / 10_000_000L;
			if (ticks == 0) return;
			last += ticks * 10_000_000L;
			int goal = Math.max(word(6), Math.min(word(8), word(134)));
			int pos = word(140), speed = word(136) == 0 ? 1023 : word(136);
			boolean strained = reg[128] == 1 && pos != goal && word(138) < MOVING_LOAD;
			errors = strained ? errors | ERR_OVERLOAD : errors & ~ERR_OVERLOAD;
			if (reg[128] == 1 && pos != goal && !strained) {
				int step = (int) Math.min(4095, ticks * (speed / 16 + 1));
				pos = pos < goal ? Math.min(goal, pos + step) : Math.max(goal, pos - step);
				setWord(140, pos);
			}
			boolean moving = reg[128] == 1 && pos != goal;
			reg[150] = moving ? 1 : 0;
			setWord(142, moving && !strained ? speed / 16 + 1 : 0);
			setWord(144, moving ? Math.min(MOVING_LOAD, word(138)) : 0);
		}

		int status() {
			int goal = word(134);
			errors = goal < word(6) || goal > word(8) ? errors | ERR_ANGLE : errors & ~ERR_ANGLE;
			return errors;
		}

		void write(int addr, int[] data) {
			boolean isWord = false;
			for (int w : WORDS) isWord |= w == addr;
			int value = isWord && data.length > 1 ? data[0] | data[1] << 8 : data[0];
			if (addr + data.length > 256 || value > max(addr)) {
				errors |= ERR_RANGE;
				return;
			}
			errors &= ~ERR_RANGE;
			for (int i = 0; i < data.length; i++) reg[addr + i] = data[i];
			if (addr == 134) reg[128] = 1;
		}
	}

	static List<Actuator> bus = new ArrayList<>();
	static DataInputStream in = new DataInputStream(System.in);
	static OutputStream out = new FileOutputStream(FileDescriptor.out);
	static int[] flash = new int[1 << 18], data = new int[256];
	static int bootAddress, dataLength;

	public static void main(String[] args) throws IOException {
		if (args.length == 0) args = new String[] {"1:101", "2:102"};
		for (String a : args) {
			String[] p = a.split(":");
			bus.add(new Actuator(Integer.parseInt(p[0]), Integer.parseInt(p[1])));
		}
		log("serving " + String.join(" ", args));
		boolean boot = false;
		while (true) boot = boot ? bootloader() : frame();
	}

	static void log(String s) {
		System.err.println("[bus] " + s);
	}

	static void send(int... bytes) throws IOException {
		for (int b : bytes) out.write(b);
		out.flush();
	}

	/** Reads and handles one frame; returns true when it put the bus into bootloader mode. */
	static boolean frame() throws IOException {
		int ff = 0, id;
		while (ff < 3) ff = in.readUnsignedByte() == 0xFF ? ff + 1 : 0;
		do id = in.readUnsignedByte(); while (id == 0xFF);
		int len = in.readUnsignedByte();
		int[] body = new int[len];
		int sum = id + len;
		for (int i = 0; i < len; i++) sum += body[i] = in.readUnsignedByte();
		if ((sum & 0xFF) != 0xFF || len < 2) {
			log(String.format("ID %d: bad checksum, dropped", id));
			return false;
		}
		int inst = body[0];
		int[] params = new int[len - 2];
		System.arraycopy(body, 1, params, 0, params.length);
		boolean boot = false;
		for (Actuator a : new ArrayList<>(bus)) {
			if (id != 254 && a.id() != id) continue;
			a.advance();
			int[] reply = null;
			boolean known = true;
			switch (inst) {
			case PING:
				reply = new int[0];
				break;
			case READ:
				reply = new int[params[1]];
				for (int i = 0; i < reply.length; i++) reply[i] = a.reg[(params[0] + i) & 0xFF];
				break;
			case WRITE:
				int[] d = new int[params.length - 1];
				System.arraycopy(params, 1, d, 0, d.length);
				a.write(params[0], d);
				break;
			case FACTORY_RESET:
				if (params.length != 1) {
					known = false;
					break;
				}
				int option = params[0], keptId = a.id(), keptBaud = a.reg[4];
				a.powerOn(0);
				a.reg[3] = (option & 1) != 0 ? 0 : keptId;
				if ((option & 2) == 0) a.reg[4] = keptBaud;
				break;
			case RESTART:
				a.powerOn(128);
				break;
			case SYSTEM_WRITE:
				boot |= params.length > 0 && params[0] == 0x04;
				break;
			default:
				known = false;
			}
			if (!known) a.errors |= ERR_INSTRUCTION;
			else if (reply == null) a.errors &= ~ERR_INSTRUCTION;
			log(String.format("ID %d %02X %s", a.id(), inst, java.util.Arrays.toString(params)));
			if (reply != null && id != 254) {
				int[] f = new int[reply.length + 7];
				f[0] = f[1] = f[2] = 0xFF;
				f[3] = id;
				f[4] = reply.length + 2;
				f[5] = a.status();
				System.arraycopy(reply, 0, f, 6, reply.length);
				int c = 0;
				for (int i = 3; i < f.length - 1; i++) c += f[i];
				f[f.length - 1] = ~c & 0xFF;
				send(f);
			}
			if (boot) break;
		}
		if (boot) log("bootloader mode");
		return boot;
	}

	/** Handles one bootloader command byte; returns false once 'E' ends bootloader mode. */
	static boolean bootloader() throws IOException {
		int c = in.readUnsignedByte();
		switch (c) {
		case 'P':
			send(0x37);
			break;
		case 'e':
			java.util.Arrays.fill(flash, 0xFF);
			send(0x0D);
			break;
		case 'A':
			bootAddress = in.readUnsignedByte() << 8 | in.readUnsignedByte();
			send(0x00);
			break;
		case 'C':
			dataLength = in.readUnsignedByte();
			int sum = 0;
			for (int i = 0; i < dataLength; i++) {
				sum += data[i] = in.readUnsignedByte();
				if (i % 4 == 3) send(0x00);
			}
			send(0x00, sum & 0xFF);
			break;
		case 'm':
			for (int i = 0; i < dataLength; i++) flash[(bootAddress * 4 + i) % flash.length] = data[i];
			send(0x00);
			break;
		case 'E':
			send(0x00);
			log("bootloader: end");
			return false;
		default:
			return true;
		}
		log(String.format("bootloader %c address %04X length %d", c, bootAddress, dataLength));
		return true;
	}
}
