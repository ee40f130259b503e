// Rewrites the AARs that are built on the old android.support libraries (material-dialogs, its progress bar,
// uCrop) to AndroidX, in place, with the served jetifier-processor. Usage: java Jetify.java <aar dir>
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

public class Jetify {
    public static void main(String[] args) throws Exception {
        File[] aars = new File(args[0]).listFiles((dir, name) ->
                name.startsWith("core-0.9.6.0") || name.startsWith("library-1.4.2") || name.startsWith("ucrop-"));
        if (aars == null) return;
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        for (File aar : aars) {
            File marker = new File(aar.getPath() + ".jetified");
            if (marker.exists() && marker.lastModified() >= aar.lastModified()) continue;
            File out = new File(aar.getPath() + ".tmp");
            processor.transform2(Collections.singleton(new FileMapping(aar, out)), true, false);
            Files.move(out.toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
            marker.createNewFile();
            System.out.println("Jetified " + aar.getName());
        }
    }
}
