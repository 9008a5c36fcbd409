package ru.brineza.ad3s;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A stand-in of stubs/ started on a socat pseudo-terminal pair, as stubs/start.sh starts it;
 * programEnd is the pair's end for the program, and the stand-in's printed lines can be awaited.
 */
public class StandIn implements AutoCloseable {

    public final String programEnd;
    private final Process socat;
    private final Process standIn;
    private final BlockingQueue<String> lines = new LinkedBlockingQueue<>();

    public StandIn(String source, String... args) throws Exception {
        Path dir = Files.createTempDirectory("ad3s-pty");
        programEnd = dir.resolve("program").toString();
        Path deviceEnd = dir.resolve("device");
        socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + programEnd,
                "pty,raw,echo=0,link=" + deviceEnd).inheritIO().start();
        for (int i = 0; i < 100 && !(Files.exists(deviceEnd) && Files.exists(Path.of(programEnd))); i++)
            Thread.sleep(50);
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/" + source, deviceEnd.toString()));
        command.addAll(List.of(args));
        standIn = new ProcessBuilder(command).redirectErrorStream(true).start();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(standIn.getInputStream()))) {
                for (String line; (line = in.readLine()) != null;)
                    lines.add(line);
            } catch (IOException e) {
                // the stand-in has ended
            }
        });
        reader.setDaemon(true);
        reader.start();
        awaitLine("ready");
    }

    /** Waits for the stand-in's next line that holds the text, skipping the lines before it. */
    public String awaitLine(String text) throws InterruptedException {
        for (String line = nextLine();; line = nextLine()) {
            if (line.contains(text))
                return line;
        }
    }

    /** Waits for the stand-in's next printed line. */
    public String nextLine() throws InterruptedException {
        String line = lines.poll(20, TimeUnit.SECONDS);
        return line != null ? line : fail("the stand-in printed nothing more");
    }

    @Override
    public void close() {
        standIn.destroy();
        socat.destroy();
    }
}
