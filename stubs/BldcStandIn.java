/*
 * Stand-in for the BLDC motor controller, not the controller itself. Run as:
 * java stubs/BldcStandIn.java PTY
 *
 * It reads text commands, one a line ("SPEED <speed>", "HALL"), from its end of a socat
 * pseudo-terminal pair and prints each one that it got; it drives no motor.
 */
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class BldcStandIn {

    public static void main(String[] args) throws IOException {
        try (BufferedReader in = new BufferedReader(
                new InputStreamReader(new FileInputStream(args[0]), StandardCharsets.US_ASCII))) {
            System.out.println("BLDC stand-in ready on " + args[0]);
            String line;
            while ((line = in.readLine()) != null)
                System.out.println("BLDC command: " + line);
        } catch (IOException e) {
            System.out.println("BLDC stand-in: the link is closed (" + e.getMessage() + ")");
        }
    }
}
