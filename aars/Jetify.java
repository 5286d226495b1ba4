// Rewrites an aar that still names the old Android support library (android.support.*) to androidx, as Gradle's
// jetifier does in an Android build: java -cp <jetifier-processor and its dependencies> Jetify.java in.aar out.aar
import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.util.Collections;
import java.util.Set;

public class Jetify {
    /**
     * Bit i of the mask 0b11111110 marks parameter i as defaulted. Bit 0, for the config, is
     * clear. Bits 1 to 7 cover the five booleans, the String and the TimestampsPolicy. The
     * trailing Object is always null.
     */
    public static void main(String[] args) throws Exception {
        // Kotlin's default arguments live in the synthetic *$default methods: every argument but the config defaults
        Processor processor = (Processor) Processor.Companion.class.getMethod("createProcessor4$default",
                Processor.Companion.class, Config.class, boolean.class, boolean.class, boolean.class, boolean.class,
                boolean.class, String.class, TimestampsPolicy.class, int.class, Object.class)
                .invoke(null, Processor.Companion, ConfigParser.INSTANCE.loadDefaultConfig(),
                        false, false, false, false, false, null, null, 0b11111110, null);
        // Maps one input aar to one output file. The second argument names where the rewritten aar
        // is written.
        processor.transform2(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
