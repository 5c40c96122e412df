/*
 * Starts a GreenMail SMTP server on a free local port, points the JavaMail host and port
 * properties at it, and checks that one mail arrives with the given subject, the fixed recipient
 * and the text.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import javax.mail.internet.MimeMessage;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import debug.SendMailUsingAuthentication;

import org.junit.Test;

public class ErrorMailTest {
	@Test
	public void sendMailDeliversSubjectAndText() throws Exception {
		// Port 0 lets the system pick a free port; the socket is closed so GreenMail can bind that
		// port.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		GreenMail mail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		mail.start();
		// No mail.smtp.user is set, so sendMail sends without authentication.
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", Integer.toString(port));
		try {
			SendMailUsingAuthentication.sendMail("Automated error", "report text");
			assertTrue(mail.waitForIncomingEmail(5000, 1));
			MimeMessage received = mail.getReceivedMessages()[0];
			assertEquals("Automated error", received.getSubject());
			assertEquals("bugreport@mail.example", received.getAllRecipients()[0].toString());
			assertTrue(String.valueOf(received.getContent()).contains("report text"));
		} finally {
			mail.stop();
			// Clearing the properties keeps later sends from going to this stopped server.
			System.clearProperty("mail.smtp.host");
			System.clearProperty("mail.smtp.port");
		}
	}
}
