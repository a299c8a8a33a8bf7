package me.quaviLor.LoginAntiHack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Scanner;
import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoginAntiHackTest {
	/**
	 * Each test gets a new folder, so config.yml is absent when each test starts.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			new Server(dir.getRoot(), new File("target/classes")).run(new Scanner(String.join("\n", lines)));
		} finally {
			System.setOut(console);
		}
		return out.toString("UTF-8");
	}

	@Test
	public void frozenUntilLegit() throws Exception {
		// A move into another block is printed, refused and undone, while 0.5 64 0.9 stays in
		// block 0 64 0 and passes without a message.
		assertEquals("Steve is at world 3 64 0\n[Steve] §cType .legit in chat before you move.\nSteve is at world 0 64 0\n"
				+ "Steve is at world 0 64 0\n[Steve] §cType .legit in chat first.\n[Steve] §cType .legit in chat first.\n"
				+ "[Steve] §aWelcome, you may play now.\n[Steve] §cYou have already done this.\n<Steve> hi\n",
				run("join Steve", "move Steve 3 64 0", "move Steve 0.5 64 0.9", "chat Steve hi", "chat Steve /lah",
						"chat Steve /login pw", "chat Steve /auth:LOGIN pw", "chat Steve .legit", "chat Steve .legit", "chat Steve hi"));
		assertTrue(new File(dir.getRoot(), "plugins/LoginAntiHack/config.yml").exists());
	}

	@Test
	public void bypass() throws Exception {
		assertEquals("[Vip] §aYou bypassed the LoginAntiHack!\nVip is at world 3 64 0\n<Vip> hi\n",
				run("join Vip lah.bypass", "move Vip 3 64 0", "chat Vip hi"));
	}

	@Test
	public void areasSetByAdminSurviveRestart() throws Exception {
		String out = run("join Admin lah.admin", "chat Admin .legit", "move Admin 1 2 3", "chat Admin /LAH setafterlogin",
				"move Admin 7 70 -2", "chat Admin /lah SetLogin");
		assertTrue(out.contains("'ForceTpPlayerToLoginArea' is not seted!"));
		assertTrue(out.contains("'ForceTpPlayerToAfterLoginArea' is not seted!"));
		// On a new server over the same folder, Steve starts in the login area set at 7 70 -2 and
		// is sent to the after-login area 1 2 3 once he types .legit.
		assertEquals("Steve is at world 7 70 -2\n[Steve] §aWelcome, you may play now.\nSteve is at world 1 2 3\n",
				run("join Steve", "chat Steve .legit"));
	}

	@Test
	public void adminCommand() throws Exception {
		// Bob lacks lah.admin, so his /lah is refused, while Admin gets help for a bare /lah and
		// an error for Foo.
		String out = run("join Admin lah.admin lah.bypass", "chat Admin /lah", "chat Admin /lah Foo", "join Bob lah.bypass", "chat Bob /lah");
		assertTrue(out.contains("[Admin] §aAvaliable admin commands:"));
		assertTrue(out.contains("[Admin] §cWrong arguments type /lah for help."));
		assertTrue(out.contains("[Bob] §cYou don't have perrmission to execute that command."));
	}
}
