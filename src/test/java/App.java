import controller.Controller;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import view.AbstractViewPanel;

/**
 * Test helper: starts the program through Main.main, finds its frames and panels, answers its modal
 * dialogs from another thread and reads the error window.
 */
public class App {
	/** Every message a MsgBox showed, in order. */
	public final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
	/** Answers for the next dialogs: "Yes"/"No" for questions, a File or File[] for choosers. */
	private final LinkedList<Object> answers = new LinkedList<Object>();
	private volatile boolean running = true;
	public final Controller controller;

	public App() throws Exception {
		debug.Main.clear();
		Class.forName("Main").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		controller = (Controller) get(panel("FileListPanel"), "defaultController");
		Thread answerer = new Thread(new Runnable() {
			public void run() {
				while (running) {
					for (Window w : Window.getWindows())
						if (w instanceof JDialog && w.isShowing()) answer((JDialog) w);
					try { Thread.sleep(30); } catch (InterruptedException e) { return; }
				}
			}
		});
		answerer.setDaemon(true);
		answerer.start();
	}

	private final java.util.Set<Object> handled = Collections.newSetFromMap(new java.util.IdentityHashMap<Object, Boolean>());

	private void answer(JDialog dialog) {
		final JOptionPane pane = find(dialog, JOptionPane.class);
		final JFileChooser chooser = find(dialog, JFileChooser.class);
		if (!handled.add(pane != null ? pane : chooser)) return;
		Object head;
		synchronized (answers) {
			head = answers.peekFirst();
			boolean question = pane != null && pane.getOptionType() == JOptionPane.YES_NO_OPTION;
			if ((question && head instanceof String) || (chooser != null && !(head instanceof String))) answers.pollFirst();
			else if (chooser != null || !question) head = null;
		}
		final Object answer = head;
		// the dialog resets its value once it is shown, so it is answered a little later
		try { Thread.sleep(200); } catch (InterruptedException e) { }
		if (chooser != null && answer != null) {
			// the chooser loads the file's folder first, so that loading does not clear the selection
			final File first = answer instanceof File ? (File) answer : ((File[]) answer)[0];
			SwingUtilities.invokeLater(new Runnable() { public void run() { chooser.setCurrentDirectory(first.getParentFile()); } });
			try { Thread.sleep(500); } catch (InterruptedException e) { }
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (pane != null) {
					messages.add(String.valueOf(pane.getMessage()));
					pane.setValue("No".equals(answer) ? JOptionPane.NO_OPTION : JOptionPane.YES_OPTION);
				} else if (answer != null) {
					// types the names into the chooser and approves them, as a user does
					File[] files = answer instanceof File ? new File[] { (File) answer } : (File[]) answer;
					StringBuilder names = new StringBuilder();
					for (File f : files) names.append(files.length > 1 ? " \"" + f.getName() + "\"" : f.getName());
					find(chooser, javax.swing.JTextField.class).setText(names.toString().trim());
					((javax.swing.plaf.basic.BasicFileChooserUI) chooser.getUI()).getApproveSelectionAction()
							.actionPerformed(new java.awt.event.ActionEvent(chooser, 0, "approve"));
				} else chooser.cancelSelection();
			}
		});
	}

	/** Queues answers for the next dialogs. */
	public App answers(Object... next) {
		synchronized (answers) { Collections.addAll(answers, next); }
		return this;
	}

	public void close() {
		running = false;
		for (Frame f : Frame.getFrames()) f.dispose();
		debug.Main.clear();
	}

	/** The text of the error window ("" while it has not opened). */
	public static String errors() throws Exception {
		Object area = get(null, debug.Main.class, "messages");
		return area == null ? "" : ((JTextArea) area).getText();
	}

	public static Object get(Object owner, String field) throws Exception {
		return get(owner, owner.getClass(), field);
	}

	private static Object get(Object owner, Class<?> type, String field) throws Exception {
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** The view panel of that simple class name in the program's frames; the index picks among several. */
	public AbstractViewPanel panel(String className, int index) {
		List<AbstractViewPanel> found = new ArrayList<AbstractViewPanel>();
		for (Frame f : Frame.getFrames())
			if (f.isDisplayable()) collect(f, className, found);
		return found.get(index);
	}

	public AbstractViewPanel panel(String className) {
		return panel(className, 0);
	}

	private static void collect(Container c, String className, List<AbstractViewPanel> found) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractViewPanel && child.getClass().getSimpleName().equals(className)) found.add((AbstractViewPanel) child);
			if (child instanceof Container) collect((Container) child, className, found);
		}
	}

	public static <T> T find(Container c, Class<T> type) {
		List<T> all = findAll(c, type);
		return all.isEmpty() ? null : all.get(0);
	}

	/** Every component of that type below c, in layout order. */
	public static <T> List<T> findAll(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) found.add(type.cast(child));
			if (child instanceof Container) found.addAll(findAll((Container) child, type));
		}
		return found;
	}

	/** Clicks the menu bar item found by its menu's text and its own, on this thread. */
	public void menu(String menu, String item) {
		for (javax.swing.JMenu m : findAll(panel("OverviewMenuBarPanel"), javax.swing.JMenu.class))
			if (m.getText().equals(menu)) {
				click(m, item);
				return;
			}
		throw new AssertionError("no menu " + menu);
	}

	/** Clicks the button or menu item with that text in c, on this thread. */
	public static void click(Container c, String text) {
		AbstractButton b = button(c, text);
		if (b == null) throw new AssertionError("no button " + text);
		b.doClick(0);
	}

	private static AbstractButton button(Container c, String text) {
		Component[] children = c instanceof javax.swing.JMenu ? ((javax.swing.JMenu) c).getMenuComponents() : c.getComponents();
		for (Component child : children) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) return (AbstractButton) child;
			if (child instanceof Container) {
				AbstractButton b = button((Container) child, text);
				if (b != null) return b;
			}
		}
		return null;
	}

	/** The text shown in a preview panel (0 input, 1 converted). */
	public String preview(int index) {
		return find(panel("PreviewPanel", index), JTextArea.class).getText();
	}

	public JTable table() {
		return find(panel("TRJSPropertyPanel"), JTable.class);
	}

	/** The paths shown in the file list. */
	public List<String> fileList() {
		javax.swing.JList<?> list = find(panel("FileListPanel"), javax.swing.JList.class);
		List<String> paths = new ArrayList<String>();
		for (int i = 0; i < list.getModel().getSize(); i++) paths.add(((AbstractButton) list.getModel().getElementAt(i)).getText());
		return paths;
	}

	public static File write(File dir, String name, String text) throws IOException {
		File f = new File(dir, name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	public static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	/** Loads a recode file and ODF1, ODF2 from dir and converts them into dir/proj.gwf. */
	public File convert(File dir) throws IOException {
		controller.addFiles(new File[] { write(dir, "a.rec", RECODE), write(dir, "one.odf", ODF1), write(dir, "two.odf", ODF2) });
		File gwf = new File(dir, "proj.gwf");
		controller.convertAll(gwf.getPath());
		return gwf;
	}

	public static final String RECODE = "mother,neutral\tmother,0\nmother,happy\tmother,1\nchild,happy\tchild,1\nchild,sad\tchild,2\n";

	public static String odf(String indvars, String events) {
		return "header line\n{indvar}\n" + indvars + "{start}\n" + events + "{notes}\n";
	}

	public static final String ODF1 = odf("s01\ngroup A\n", "0.00 mother,neutral\n1.5 child,happy\n3.0 mother,happy\n5.00 {end}\nfirst notes\n");
	public static final String ODF2 = odf("s02\ngroup B\n", "0.00 child,sad\n2.0 mother,happy\n4.00 {end}\n");
}
