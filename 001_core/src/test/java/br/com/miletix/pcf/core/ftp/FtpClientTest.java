/*
 * Integration tests for FtpClient against an Apache FtpServer started once for the class. The
 * server's user has write access, a transfer rate limit and a home directory in a shared temporary
 * folder. Tests prepare files directly on disk under the server's dados directory, run client
 * calls and compare bytes on both sides. Download tests run the client on another thread so its
 * progress getters can be read mid-transfer. Among the cases are resuming from an existing local
 * file, including an offset past 2^31, and failures from a wrong password or an unreachable host.
 */
package br.com.miletix.pcf.core.ftp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.TransferRatePermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.ftpserver.ftplet.UserManager;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Against Apache FtpServer on port 21 of this machine, since FtpClient connects to the default port.
 */
class FtpClientTest {

	@TempDir
	static Path home;
	@TempDir
	Path local;
	private static FtpServer server;
	/**
	 * 64 KiB of payload, so at the rate limit a download lasts about two seconds.
	 */
	private static final byte[] DATA = new byte[64 * 1024];

	@BeforeAll
	static void startServer() throws Exception {
		// A fixed seed gives the same bytes on every run.
		new Random(7).nextBytes(DATA);
		// This directory is the working directory every client is given.
		Files.createDirectory(home.resolve("dados"));
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("localhost");
		// Port 21 on localhost only; binding this port may need extra rights on some systems.
		listener.setPort(21);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("pcf");
		user.setPassword("segredo");
		user.setHomeDirectory(home.toString());
		// 32 KiB/s, so a download lasts long enough to read its progress.
		user.setAuthorities(Arrays.asList(new WritePermission(), new TransferRatePermission(32 * 1024, 0)));
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		// The user must be saved in the manager before the server is built from the factory.
		users.save(user);
		factory.setUserManager(users);
		server = factory.createServer();
		server.start();
	}

	@AfterAll
	static void stopServer() {
		server.stop();
	}

	/**
	 * Builds a client for the given host and password, always with user pcf and the dados working
	 * directory.
	 */
	private static FtpClient client(String host, String pwd) {
		FtpData data = new FtpData();
		data.setHostName(host);
		data.setUser("pcf");
		data.setPwd(pwd);
		data.setWorkDir("dados");
		FtpClient client = new FtpClient();
		client.setFtpData(data);
		return client;
	}

	@Test
	void uploadSizeAndDelete() throws Exception {
		FtpClient client = client("localhost", "segredo");
		client.upload("enviado.bin", new ByteArrayInputStream(DATA));
		assertArrayEquals(DATA, Files.readAllBytes(home.resolve("dados/enviado.bin")));
		// The name differs in letter case from the uploaded one, and the size is still expected to
		// be found.
		assertEquals(DATA.length, client.getFileSize("ENVIADO.bin"));
		// A file that does not exist reports size 0 rather than raising.
		assertEquals(0, client.getFileSize("outro.bin"));

		client.delete("enviado.bin");
		assertFalse(Files.exists(home.resolve("dados/enviado.bin")));
		// A second delete finds nothing and raises NotFileExistsException.
		assertThrows(FtpClient.NotFileExistsException.class, () -> client.delete("enviado.bin"));
	}

	@Test
	void downloadResumesAPartialFileAndReportsProgress() throws Exception {
		Files.write(home.resolve("dados/remoto.bin"), DATA);
		// The local copy already has the first 16 KiB, so the download is expected to resume from
		// there.
		Files.write(local.resolve("remoto.bin"), Arrays.copyOf(DATA, 16 * 1024));
		FtpClient client = client("localhost", "segredo");

		// Run on another thread so this one can poll the client's progress while the transfer
		// runs.
		CompletableFuture<Void> download = CompletableFuture.runAsync(() -> client.download(local.toString(), "remoto.bin"));
		// Waits until more than the 16 KiB already on disk has been counted, or the download ends
		// first.
		while (client.getTotalBytesRead() <= 16 * 1024 && !download.isDone()) {
			Thread.sleep(10);
		}
		// At that point 16 of 64 KiB gives 25 percent, and the 32 KiB/s limit keeps the remaining
		// 48 KiB from finishing before the read.
		int percentage = client.getPercentageDownloaded();
		assertEquals("remoto.bin", client.getFileNameDownloadedCurrent());
		assertEquals(DATA.length, client.getFileSizeDownloadedCurrent());
		// get rethrows anything the download raised, so failures there fail the test.
		download.get();

		assertTrue(percentage >= 25 && percentage < 100, "percentage " + percentage);
		assertArrayEquals(DATA, Files.readAllBytes(local.resolve("remoto.bin")));
		// After completion the counters are reset: zero bytes read and an empty current name.
		assertEquals(0, client.getTotalBytesRead());
		assertEquals("", client.getFileNameDownloadedCurrent());
		// A name that climbs out of the working directory raises GetFileException.
		assertThrows(FtpClient.GetFileException.class, () -> client.download(local.toString(), "../fora.bin"));
	}

	@Test
	void downloadResumesPastTwoGigabytes() throws Exception {
		// 2^31 bytes is one past Integer.MAX_VALUE, so the resume offset only fits in a long.
		long partial = 1L << 31;
		try (RandomAccessFile remote = new RandomAccessFile(home.resolve("dados/grande.bin").toFile(), "rw");
				RandomAccessFile local = new RandomAccessFile(this.local.resolve("grande.bin").toFile(), "rw")) {
			// Writing past the end makes the remote file 2^31 + 1024 bytes long without writing
			// the bytes before.
			remote.seek(partial);
			remote.write(DATA, 0, 1024);
			// The local file already holds the first 2^31 bytes, so only the last 1024 remain.
			local.setLength(partial);
		}
		FtpClient client = client("localhost", "segredo");
		// At 32 KiB/s the 1024-byte tail takes well under a second, while a full 2 GiB transfer
		// could not finish within the 20 second limit.
		CompletableFuture.runAsync(() -> client.download(local.toString(), "grande.bin")).get(20, TimeUnit.SECONDS);
		byte[] tail = new byte[1024];
		try (RandomAccessFile local = new RandomAccessFile(this.local.resolve("grande.bin").toFile(), "r")) {
			assertEquals(partial + 1024, local.length());
			local.seek(partial);
			local.readFully(tail);
		}
		// The tail on disk must equal the first 1024 bytes of DATA written remotely at that
		// offset.
		assertArrayEquals(Arrays.copyOf(DATA, 1024), tail);
	}

	@Test
	void wrongPasswordOrNoServer() {
		// A wrong password fails at login with NotLoggedInException, and the call never reaches
		// the file lookup.
		assertThrows(FtpClient.NotLoggedInException.class, () -> client("localhost", "errada").getFileSize("x"));
		// Nothing listens on this loopback address: the server is bound to localhost only.
		assertThrows(FtpClient.HostConnectException.class, () -> client("127.0.0.2", "segredo").getFileSize("x"));
	}
}
