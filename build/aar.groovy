import java.util.zip.*
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.artifact.handler.manager.ArtifactHandlerManager

def fixRes(File res, Set fw) {                       // aapt2-only syntax -> aapt v1; API>29 framework refs
    if (!res.isDirectory()) return
    def xmls = []; res.eachFileRecurse { if (it.name.endsWith('.xml')) xmls << it }
    def macros = [:]
    xmls.each { f -> (f.text =~ /<macro name="([^"]+)">([^<]*)<\/macro>/).each { all, n, v -> macros[n] = v.trim() } }
    xmls.each { f ->
        def t = f.text, values = f.parentFile.name.startsWith('values'), has = { String k -> k in fw }
        def u = t.replaceAll(/\s*<macro name="[^"]+">[^<]*<\/macro>/, '')
            .replaceAll(/@macro\/([\w.]+)/) { all, n -> macros[n] ?: all }
            .replaceAll(/<id name="([^"]+)"\s*(\/>|><\/id>)/, '<item type="id" name="$1"/>')
            .replaceAll(/<dimen name="([^"]+)">([-0-9.]+%p?)<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
            .replaceAll(/<attr ([^>]*)name="android:(\w+)"([^>]*)>/) { all, a, n, b ->   // no format on android: attrs;
                has("attr/$n") ? "<attr name=\"android:$n\"${(a + b).replaceAll(/\s*format="[^"]*"/, '')}>"   // lStar -> local
                               : "<attr name=\"android_$n\" format=\"float|integer|dimension|color|boolean|string|reference\"${b}>" }
            .replaceAll(/\s*<item name="android:(\w+)">[^<]*<\/item>/) { all, n -> has("attr/$n") ? all : '' }
            .replaceAll(/@android:([a-z]+)\/([\w.]+)/) { all, ty, n -> has("$ty/$n") ? all : (ty == 'color' ? '#ff808080' : '@null') }
        if (!values) u = u.replace('"@id/', '"@+id/').replaceAll(/\s+android:(\w+)="[^"]*"/) { all, n -> has("attr/$n") ? all : '' }
        if (u != t) f.text = u
    }
}

def target = new File(project.build.directory), base = project.basedir, props = project.properties
def fw = ['aapt', 'dump', 'resources', props['android.framework.res']].execute().text
        .findAll(/spec resource 0x01\p{XDigit}{6} android:([a-z-]+\/[\w.]+)/) { all, n -> n } as Set
def jarHandler = session.container.lookup(ArtifactHandlerManager).getArtifactHandler('jar')
def resDirs = [], pkgs = [] as LinkedHashSet
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(target, "aar/${a.groupId}/${a.artifactId}"), stamp = new File(dir, '.unpacked')
    if (a.file.name.endsWith('.aar') && !(stamp.exists() && stamp.text == a.file.path)) {
        dir.deleteDir()
        new ZipFile(a.file).withCloseable { z -> z.entries().findAll { !it.directory }.each { e ->
            def out = new File(dir, e.name); out.parentFile.mkdirs(); out.withOutputStream { it << z.getInputStream(e) } } }
        def libs = new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }
        if (libs) {                                   // fold libs/*.jar (emoji2 has one) into classes.jar
            def classes = new File(dir, 'classes.jar'), merged = new File(dir, 'merged.jar'), seen = [] as Set
            new ZipOutputStream(merged.newOutputStream()).withCloseable { out -> ([classes] + libs).each { j ->
                new ZipFile(j).withCloseable { z -> z.entries().findAll { !it.directory && seen.add(it.name) }.each { e ->
                    out.putNextEntry(new ZipEntry(e.name)); z.getInputStream(e).withCloseable { out << it }; out.closeEntry() } } } }
            classes.delete(); merged.renameTo(classes)
        }
        fixRes(new File(dir, 'res'), fw)
        stamp.text = a.file.path
    }
    if (a.scope in ['compile', 'runtime']) {
        if (new File(dir, 'res').isDirectory()) resDirs << new File(dir, 'res').path
        def m = new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/
        if (m.find()) pkgs << m.group(1)
    }
    a.file = new File(dir, 'classes.jar'); a.artifactHandler = jarHandler
}
def stub = new DefaultArtifactHandler('aar-stub')   // addedToClasspath=false: keep empty.jar off class paths
project.artifacts.findAll { it.scope == 'system' && it.file?.path == props['aar.jar.stub'] }.each { it.artifactHandler = stub }

def manifest = new File(base, 'src/main/AndroidManifest.xml')
def appPkg = (manifest.text =~ /package="([^"]+)"/).with { it.find(); it.group(1) }
pkgs.remove(appPkg)
def gen = new File(target, 'generated-sources/r'); gen.mkdirs()
// the R classes that the code imports under other packages are the app's R too
pkgs.addAll((props['r.alias.packages'] ?: '').split(/[,\s]+/).findAll())
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest.path,
           '-I', props['android.framework.res'], '-S', new File(base, 'src/main/res').path] +
          resDirs.collectMany { ['-S', it] } +
          ['--extra-packages', pkgs.join(':'), '-J', gen.path, '-F', new File(target, 'resources.ap_').path]
new File(target, 'aapt-command.txt').text = cmd.join(' ') + '\n'
def proc = cmd.execute(); proc.waitForProcessOutput(System.out, System.err)
if (proc.exitValue()) throw new RuntimeException("aapt failed, see target/aapt-command.txt")
project.addCompileSourceRoot(gen.path)

// every R.txt symbol of an AAR should be in R, else NoSuchFieldError
def have = [] as Set, type = null
new File(gen, appPkg.replace('.', '/') + '/R.java').eachLine { l ->
    def c = l =~ /final class (\w+) \{/; if (c.find()) type = c.group(1)
    def f = l =~ /final int(?:\[\])? (\w+)\s*=/; if (f.find()) have << "$type/${f.group(1)}".toString() }
def missing = project.artifacts.findAll { it.type == 'aar' && it.scope in ['compile', 'runtime'] }.collectMany { a ->
    def r = new File(target, "aar/${a.groupId}/${a.artifactId}/R.txt")
    !r.exists() ? [] : r.readLines().collect { (it =~ /^int(?:\[\])? (\w+) (\w+) /).with { m -> m.find() ? "${m.group(1)}/${m.group(2)}".toString() : null } }
        .findAll { it && !(it in have) }.collect { "${a.artifactId}: $it" } }
new File(target, 'r-missing.txt').text = missing.join('\n')
if (missing) log.warn("R lacks ${missing.size()} symbols listed in AARs' R.txt: see target/r-missing.txt")
log.info("aapt: ${resDirs.size()} AAR res dirs, R for ${pkgs.size() + 1} packages")

// sources: everything under the source roots except the files that build/excluded-sources.txt lists
// (paths relative to src/main/java; '#' starts a comment). Symlinks in target/src-main keep the
// compilers on one and the same set of files.
def excluded = new File(session.userProperties['excluded.list'] ?: props['excluded.list']).readLines()*.replaceAll(/#.*/, '')*.trim().findAll() as Set
def javaRoot = new File(base, 'src/main/java').toPath(), linked = new File(target, 'src-main')
linked.deleteDir(); linked.mkdirs()
javaRoot.toFile().eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = javaRoot.relativize(f.toPath()).toString()
    if (rel in excluded) return
    def link = linked.toPath().resolve(rel); java.nio.file.Files.createDirectories(link.parent)
    java.nio.file.Files.createSymbolicLink(link, f.toPath().toAbsolutePath())
}
project.compileSourceRoots.remove(javaRoot.toString())
project.addCompileSourceRoot(linked.path)
// stubs/: stand-ins for what can't be had here; android/ goes with the app, server/ with the tests
if (new File(base, 'stubs/android').isDirectory()) project.addCompileSourceRoot(new File(base, 'stubs/android').path)
if (new File(base, 'stubs/server').isDirectory()) project.addTestCompileSourceRoot(new File(base, 'stubs/server').path)
