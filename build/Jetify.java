/*
 * Rewrites AARs built against the old support library (android.support.*) to androidx, in place,
 * with the Jetifier processor (com.android.tools.build.jetifier:jetifier-processor), as Gradle's
 * Jetifier does. Run by build/android.xml (target jetify): java -cp <processor and its closure>
 * build/Jetify.java file.aar ...
 */
import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashSet;
import java.util.Set;

public class Jetify {

    public static void main(String[] args) throws Exception {
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        // config, reversedMode, rewritingSupportLib, useFallbackIfTypeIsMissing,
        // allowAmbiguousPackages, stripSignatures, dataBindingVersion
        Processor processor = Processor.Companion.createProcessor3(config, false, false, true, false, false, null);
        for (String arg : args) {
            File aar = new File(arg);
            File out = new File(aar.getParentFile(), aar.getName() + ".jetified");
            Files.deleteIfExists(out.toPath());
            Set<FileMapping> mapping = new LinkedHashSet<>();
            mapping.add(new FileMapping(aar, out));
            processor.transform(mapping, false);
            if (out.isFile()) {
                Files.move(out.toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
                System.out.println("jetified " + aar.getName());
            } else {
                System.out.println("nothing to jetify in " + aar.getName());
            }
        }
    }
}
