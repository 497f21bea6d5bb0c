/*
 * Finds every R.type.name reference in the app's Java sources and checks, by reflection, that the
 * generated class com.ixravel.castbox.R has that nested type and field. Each reference that fails
 * is collected, so one run reports them all.
 */
package com.ixravel.castbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;

/**
 * Every R.type.name that the app's sources use is generated from src/main/res.
 */
public class ResourcesTest {

    /**
     * The lookbehind skips an R that follows a letter, digit, underscore or dot, so
     * android.R.id.home is skipped, while R . string . app_name gives the groups string and
     * app_name.
     */
    private static final Pattern REF = Pattern.compile("(?<![\\w.])R\\s*\\.\\s*(\\w+)\\s*\\.\\s*(\\w+)");

    @Test
    public void everyReferencedResourceExists() throws IOException {
        List<Path> sources;
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            sources = files.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList());
        }
        TreeSet<String> missing = new TreeSet<>();
        int found = 0;
        for (Path source : sources) {
            Matcher m = REF.matcher(new String(Files.readAllBytes(source), "UTF-8"));
            while (m.find()) {
                found++;
                try {
                    // The nested class R$string, then its public field; a missing class or field
                    // gives a ReflectiveOperationException.
                    Class.forName("com.ixravel.castbox.R$" + m.group(1)).getField(m.group(2));
                } catch (ReflectiveOperationException e) {
                    missing.add(m.group(1) + "." + m.group(2));
                }
            }
        }
        // A floor on the count, so a run that finds no sources, for example from another working
        // directory, can't pass with an empty missing set.
        assertTrue("no references found", found > 200);
        // The sorted set lists the missing names in the failure message.
        assertEquals(new TreeSet<String>(), missing);
    }
}
