import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Starts the program before each test and closes it after. */
public abstract class AppTestBase {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	protected App app;

	@Before
	public void start() throws Exception {
		app = new App();
	}

	@After
	public void stop() {
		app.close();
	}
}
