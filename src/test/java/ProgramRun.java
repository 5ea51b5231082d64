import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs MainClass as its own java process on target/classes, as its users start it, and collects
 * its output lines without their timestamps.
 */
class ProgramRun {
    private final Process process;
    private final Writer input;
    private final List<String> lines = new ArrayList<>();
    private final Thread reader;

    ProgramRun() throws IOException {
        // Same java installation as the test JVM.
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        // The class path is relative, so tests must run from the project root; the program's
        // errors show in the test output.
        process = new ProcessBuilder(java, "-cp", "target/classes", "MainClass")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        input = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
        // Draining output as it comes keeps the program from blocking on a full pipe and lets
        // await() see lines early.
        reader = new Thread(() -> {
            try (BufferedReader out = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = out.readLine()) != null) {
                    synchronized (lines) {
                        // "[    0.4021]ARRIVE-F2-1" becomes "ARRIVE-F2-1"; a line without ']'
                        // gives index -1 + 1 = 0 and stays whole.
                        lines.add(line.substring(line.indexOf(']') + 1));
                        lines.notifyAll();
                    }
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        reader.start();
    }

    void send(String... requests) throws IOException {
        for (String request : requests) {
            input.write(request + "\n");
        }
        // Without the flush the program may not see the requests yet.
        input.flush();
    }

    /** Waits up to 30 s for the line; false if it never came. */
    boolean await(String line) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        synchronized (lines) {
            while (!lines.contains(line) && System.currentTimeMillis() < end) {
                // The one-second timeout re-checks the deadline even when no line arrives.
                lines.wait(1000);
            }
            return lines.contains(line);
        }
    }

    /** Ends the input, waits up to 60 s for the program to exit and returns its exit code. */
    int finish() throws IOException, InterruptedException {
        // Closing stdin is the program's end of input.
        input.close();
        if (!process.waitFor(60, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            // -1 makes assertEquals(0, ...) fail instead of hanging.
            return -1;
        }
        // After exit, joining makes sure every output line is in the list before lines() is read.
        reader.join();
        return process.exitValue();
    }

    List<String> lines() {
        synchronized (lines) {
            // A copy, so callers can iterate without the lock while the reader still adds.
            return new ArrayList<>(lines);
        }
    }
}
