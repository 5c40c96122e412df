package debug;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends the error report over SMTP. Host and port come from the JavaMail properties
 * mail.smtp.host and mail.smtp.port given at start (-D); when mail.smtp.user is set, it
 * authenticates with it and mail.smtp.password and sends from that address.
 */
public class SendMailUsingAuthentication {
	
	private static final String RECIPIENT = "bugreport@mail.example";
	
	public static void sendMail( String subject, String text ) throws MessagingException {
		Properties props = new Properties();
		props.putAll( System.getProperties() );
		final String user = props.getProperty( "mail.smtp.user" );
		final String password = props.getProperty( "mail.smtp.password" );
		Authenticator authenticator = null;
		if ( user != null && user.length() > 0 ) {
			props.put( "mail.smtp.auth", "true" );
			authenticator = new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication( user, password );
				}
			};
		}
		Session session = Session.getInstance( props, authenticator );
		MimeMessage message = new MimeMessage( session );
		if ( authenticator != null ) {
			message.setFrom( new InternetAddress( user ) );
		} else {
			message.setFrom();
		}
		message.setRecipient( Message.RecipientType.TO, new InternetAddress( RECIPIENT ) );
		message.setSubject( subject );
		message.setText( text );
		Transport.send( message );
	}
}
