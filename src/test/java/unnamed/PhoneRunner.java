package unnamed;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;

/**
 * Runs each test as on a phone that was just switched on: the MIDlet, its statics and the emulator
 * are loaded anew in a class loader of their own, and the record store starts empty.
 */
public class PhoneRunner extends BlockJUnit4ClassRunner {

    /** Every resource that the running phone's class loader was asked for since the test began. */
    public static final List<String> resources = new Vector<String>();

    /** Resources that the phone's class loader acts as if it lacked, for the test running. */
    public static final List<String> missing = new Vector<String>();

    public PhoneRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Statement methodInvoker(final FrameworkMethod method, Object test) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                // File records under a new home: a restart within the test finds them again.
                System.setProperty("user.home", Files.createTempDirectory("phone").toString());
                resources.clear();
                missing.clear();
                runOnNewPhone(method.getDeclaringClass().getName(), method.getName());
            }
        };
    }

    /** Loads the class anew and runs its method there, as a fresh start of the phone's VM. */
    public static void runOnNewPhone(String className, String methodName) throws Throwable {
        PhoneLoader loader = new PhoneLoader();
        current = loader;
        Thread thread = Thread.currentThread();
        ClassLoader old = thread.getContextClassLoader();
        thread.setContextClassLoader(loader);
        try {
            Class<?> c = loader.loadClass(className);
            c.getMethod(methodName).invoke(c.getDeclaredConstructor().newInstance());
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } finally {
            thread.setContextClassLoader(old);
        }
    }

    /** The class loader of the phone running now; phones started before it may still run threads. */
    private static PhoneLoader current;

    /** Child first for everything on the class path but the JDK and JUnit. */
    static final class PhoneLoader extends URLClassLoader {

        PhoneLoader() throws MalformedURLException {
            super(classPath(), PhoneRunner.class.getClassLoader());
        }

        private static URL[] classPath() throws MalformedURLException {
            List<URL> urls = new ArrayList<URL>();
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
                urls.add(new File(entry).toURI().toURL());
            }
            return urls.toArray(new URL[0]);
        }

        @Override
        protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (name.startsWith("java.") || name.startsWith("org.junit.") || name.startsWith("junit.")
                    || name.startsWith("org.hamcrest.") || name.equals(PhoneRunner.class.getName())) {
                return super.loadClass(name, resolve);
            }
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                try {
                    c = findClass(name);
                } catch (ClassNotFoundException e) {
                    return super.loadClass(name, resolve);
                }
            }
            return c;
        }

        @Override
        public URL getResource(String name) {
            if (this == current) {
                resources.add(name);
            }
            if (missing.contains(name)) {
                return null;
            }
            URL url = findResource(name);
            return url != null ? url : super.getResource(name);
        }
    }
}
