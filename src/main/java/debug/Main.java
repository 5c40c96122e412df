/*
 * Collects exceptions into one shared error window that is built lazily on the first print and
 * reused afterwards. Each print shows only the exception message to the user, while the class name
 * and stack trace go into a hidden buffer. The window's button mails the user's text together with
 * that buffer. clear empties the text areas and the buffer and hides the window, so a later print
 * starts a fresh report.
 */
package debug;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import view.dialogs.MsgBox;

public class Main {
	
	private static JFrame errorMessageWindow;
	
	private static JTextArea messages;
	
	/**
	 * Holds the class names, messages and stack traces of every exception printed since the last
	 * clear; it is never shown, only attached to the email.
	 */
	private static StringBuffer debugInfo = new StringBuffer();
	
	private static JTextArea textBox;
	
	private static JButton sendBtn;
	
	/**
	 * Builds the window only once; later calls just make it visible again. messages, textBox and
	 * sendBtn are assigned only here, so print must call this before touching them.
	 */
	private static void showFrame() {
		if ( errorMessageWindow == null ) {
			errorMessageWindow = new JFrame( "Error message" );
			JPanel contentPane = new JPanel( new BorderLayout() );
			
			messages = new JTextArea( 7, 30 );
			messages.setEditable( false );
			
			textBox = new JTextArea( 5, 30 );
			JScrollPane textScrollPane = new JScrollPane( textBox );
			
			sendBtn = new JButton( "Send email" );
			sendBtn.addActionListener( new ActionListener() {
				
				@Override
				public void actionPerformed( ActionEvent e ) {
					try {
						// The buffer is read when the button is clicked, so the mail carries every
						// exception printed since the last clear.
						SendMailUsingAuthentication.sendMail( "Automated error", textBox.getText() + "\n\nDebug Info:\n" + debugInfo.toString() );
					} catch ( Exception e1 ) {
						MsgBox.show( null, "Could not send email. Please check your internet connection and try again\nlater. Alternatively, you can send an email yourself to bugreport@mail.example" );
						// The failed send is itself printed, so it shows up in this same window
						// and is added to the buffer.
						Main.print( e1 );
					}
					
				}
			} );
			
			JPanel south = new JPanel( new BorderLayout() );
			JPanel southNorth = new JPanel( new FlowLayout( FlowLayout.LEADING ) );
			JPanel southSouth = new JPanel( new FlowLayout( FlowLayout.TRAILING ) );
			
			southNorth.add( new JLabel( "Message body (debug details shown above will be included)" ) );
			southSouth.add( sendBtn );
			
			south.add( southNorth, BorderLayout.NORTH );
			south.add( textScrollPane );
			south.add( southSouth, BorderLayout.SOUTH );
			
			JScrollPane scrollPane = new JScrollPane( messages );
			scrollPane.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
			south.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
			contentPane.add( scrollPane, BorderLayout.CENTER );
			contentPane.add( south, BorderLayout.SOUTH );
			errorMessageWindow.getContentPane().add( contentPane );
			errorMessageWindow.setSize( 600, 450 );
		}
		errorMessageWindow.setVisible( true );
	}
	
	public static void clear() {
		// Before the first print the window and text areas are still null, so clear does nothing
		// then.
		if ( errorMessageWindow != null ) {
			messages.setText( "" );
			debugInfo = new StringBuffer();
			textBox.setText( "" );
			errorMessageWindow.setVisible( false );
		}
	}
	
	public static void print( Exception e ) {
		showFrame();
		
		// A null message is appended as the text "null".
		messages.append( e.getMessage() + "\n" );
		debugInfo.append( "Exception Class:" + e.getClass().getCanonicalName() + "\n" );
		debugInfo.append( e.getMessage() + "\nStack Trace\n" );
		for ( StackTraceElement ste : e.getStackTrace() ) {
			debugInfo.append( ste.toString() + "\n" );
		}
		
		messages.append( "__________________________________\n" );
		debugInfo.append( "__________________________________\n" );
		
	}
}
