#!/usr/bin/env python3
"""Build step between Maven's dependency copy and the compilers.

1. Copies the sources named in build/sources.txt into target/build-src (the one list of what is built).
2. Unpacks the AARs that Maven copied into target/aars: their classes into target/classes (androidx.test ones into
   target/test-classes), their res rewritten for aapt v1.
3. Runs Debian's aapt on src/main/res and the AARs' res: R.java for the app and every library package, and
   target/resources.ap_ for Robolectric.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
os.chdir(ROOT)


def copy_sources():
    out = os.path.join(T, "build-src")
    shutil.rmtree(out, ignore_errors=True)
    base = "src/main/java"
    for line in open("build/sources.txt"):
        line = line.split("#")[0].strip()
        if not line:
            continue
        matches = glob.glob(os.path.join(base, line), recursive=True)
        if not matches:
            sys.exit("build/sources.txt: no file matches " + line)
        for src in matches:
            if os.path.isfile(src):
                dst = os.path.join(out, os.path.relpath(src, base))
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                shutil.copy2(src, dst)


def extract_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith("/") or n.endswith("module-info.class"):
                continue
            if n.startswith("META-INF/") and not n.endswith(".kotlin_module"):
                continue
            z.extract(n, dest)


def fix_values(text):
    text = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<attr ([^>]*?)format=\"[^\"]*\"([^>]*name=\"android:)", r"<attr \1\2", text)
    text = re.sub(r"(<attr name=\"android:[^\"]+\")\s+format=\"[^\"]*\"", r"\1", text)
    macros = dict(re.findall(r"<macro name=\"([^\"]+)\">([^<]*)</macro>", text))
    text = re.sub(r"\s*<macro name=\"[^\"]+\">[^<]*</macro>", "", text)
    fractions = re.findall(r"<dimen name=\"([^\"]+)\">[^<]*%</dimen>", text)
    text = re.sub(r"<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", r'<item type="fraction" name="\1">\2</item>', text)
    macros.update({"@dimen/" + f: "@fraction/" + f for f in fractions})
    return text, macros


def aar_dir(aar):
    return os.path.join(T, "aar", os.path.relpath(aar, os.path.join(T, "aars")).rsplit("/", 2)[0].replace("/", "_"))


def unpack_aars():
    stamp = os.path.join(T, "aar", ".done")
    aars = sorted(glob.glob(os.path.join(T, "aars", "**", "*.aar"), recursive=True))
    unpacked = all(os.path.isdir(os.path.join(T, d)) for d in ("classes/androidx", "test-classes/androidx/test"))
    if unpacked and os.path.exists(stamp) and open(stamp).read() == "\n".join(aars):
        return
    shutil.rmtree(os.path.join(T, "aar"), ignore_errors=True)
    macros = {}
    for aar in aars:
        d = aar_dir(aar)
        with zipfile.ZipFile(aar) as z:
            z.extractall(d)
        dest = os.path.join(T, "test-classes" if "/androidx/test/" in aar else "classes")
        for jar in [os.path.join(d, "classes.jar")] + glob.glob(os.path.join(d, "libs", "*.jar")):
            if os.path.exists(jar):
                extract_jar(jar, dest)
        for f in glob.glob(os.path.join(d, "res", "values*", "*.xml")):
            text, m = fix_values(open(f, encoding="utf-8").read())
            macros.update(m)
            open(f, "w", encoding="utf-8").write(text)
    for aar in aars:
        d = os.path.join(aar_dir(aar), "res")
        for f in glob.glob(os.path.join(d, "*", "*.xml")):
            if "/values" in f and not macros:
                continue
            text = open(f, encoding="utf-8").read()
            new = text
            if "/values" not in f:
                new = new.replace('"@id/', '"@+id/')
            new = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), new)
            new = re.sub(r"@dimen/[A-Za-z0-9_.]+", lambda m: macros.get(m.group(0), m.group(0)), new)
            if new != text:
                open(f, "w", encoding="utf-8").write(new)
    open(stamp, "w").write("\n".join(aars))


def framework():
    d = os.path.join(T, "framework", "res")
    if not os.path.exists(os.path.join(d, "resources.arsc")):
        os.makedirs(d, exist_ok=True)
        with zipfile.ZipFile(os.path.join(T, "framework", "framework.jar")) as z:
            z.extract("resources.arsc", d)
            z.extract("AndroidManifest.xml", d)
    return d


def newest(paths):
    m = 0
    for p in paths:
        for dp, _, fs in os.walk(p):
            for f in fs:
                m = max(m, os.path.getmtime(os.path.join(dp, f)))
    return m


def run_aapt():
    gen = os.path.join(T, "generated-sources", "r")
    apk = os.path.join(T, "resources.ap_")
    inputs = ["src/main/res", "src/main/assets", "src/main/AndroidManifest.xml", os.path.join(T, "aar", ".done")]
    if os.path.exists(apk) and os.path.getmtime(apk) > max(newest(inputs[:2]), *(os.path.getmtime(p) for p in inputs[2:])):
        return
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    res_dirs, packages = [], []
    for d in sorted(glob.glob(os.path.join(T, "aar", "*"))):
        if "androidx_test_" in d or not os.path.exists(os.path.join(d, "AndroidManifest.xml")):
            continue
        pkg = re.search(r'package="([^"]+)"', open(os.path.join(d, "AndroidManifest.xml")).read())
        if pkg and os.path.isdir(os.path.join(d, "res")):
            res_dirs += ["-S", os.path.join(d, "res")]
            packages.append(pkg.group(1))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
           "-S", "src/main/res"] + res_dirs + ["-A", "src/main/assets", "--extra-packages", ":".join(packages),
           "-I", framework(), "-J", gen, "-F", apk]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stderr)
        sys.exit("aapt failed")


copy_sources()
unpack_aars()
run_aapt()
