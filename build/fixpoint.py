#!/usr/bin/env python3
"""Developer tool: works out the pom's build.excluded list. It compiles every file of
src/main/java and stubs/java (kotlinc, then javac), drops each file with an error and every file
that uses a dropped class, and repeats until the rest compiles.
  python3 build/fixpoint.py [--build DIR] [--write-pom]     (from the project's root; after one mvn build)
Writes DIR/excluded.txt and DIR/errors.txt (errors per round; round 1 = the root causes).
build/manifest.py DIR/excluded.txt then lists every built Activity and Service in the manifest."""
import argparse, os, re, subprocess, sys, pathlib, shutil
ap = argparse.ArgumentParser()
ap.add_argument("--build", default="/tmp/fixpoint")
ap.add_argument("--write-pom", action="store_true")
a = ap.parse_args()
root = pathlib.Path.cwd()
b = pathlib.Path(a.build)
b.mkdir(parents=True, exist_ok=True)
r = subprocess.run(["mvn", "-o", "-q", "-B", "generate-sources", f"-Dbuild.dir={b}", "-Dbuild.excluded="], capture_output=True, text=True)
if r.returncode:
    print(r.stdout[-4000:], r.stderr[-2000:]); sys.exit("generate-sources failed (resources?)")
cpf = b / "cp-compile.txt"
if not cpf.exists():
    subprocess.run(["mvn", "-o", "-q", "dependency:build-classpath", f"-Dmdep.outputFile={cpf}", "-DincludeScope=compile", f"-Dbuild.dir={b}"], capture_output=True)
cp = cpf.read_text().strip() + ":" + str(b / "classes")
src = b / "app-src"
allf = sorted(str(p.relative_to(src)) for p in src.rglob("*") if p.suffix in (".java", ".kt"))
excluded = set()
M2 = pathlib.Path.home() / ".m2/repository/org/jetbrains"
KCP = ":".join(str(M2 / j) for j in [
    "kotlin/kotlin-compiler-embeddable/1.7.21/kotlin-compiler-embeddable-1.7.21.jar",
    "kotlin/kotlin-stdlib/1.7.21/kotlin-stdlib-1.7.21.jar",
    "kotlin/kotlin-script-runtime/1.7.21/kotlin-script-runtime-1.7.21.jar",
    "kotlin/kotlin-reflect/1.7.21/kotlin-reflect-1.7.21.jar",
    "kotlin/kotlin-daemon-embeddable/1.7.21/kotlin-daemon-embeddable-1.7.21.jar",
    "intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar",
    "annotations/13.0/annotations-13.0.jar"])
ktout = b / "kt-classes"
kpat = re.compile(r"^(/\S+?\.(?:kt|java)):(\d+):(\d+): error: (.*)$")
rfiles = [str(p) for p in (b / "generated-sources" / "r").rglob("*.java")]
out = b / "fp-classes"
errlog = open(b / "errors.txt", "w")
pat = re.compile(r"^(/\S+?\.java):(\d+): error: (.*)$")
# who references which class: imports, same package, wildcard imports (comments and strings stripped)
def strip(t):
    return re.sub(r'"(?:\\.|[^"\\])*"|//[^\n]*|/\*.*?\*/', " ", t, flags=re.S)
info = {}
for f in allf:
    t = strip((src / f).read_text(encoding="utf-8", errors="replace"))
    pm = re.search(r"^\s*package\s+([\w.]+)", t, re.M)
    pkg = pm.group(1) if pm else ""
    imps = set(re.findall(r"^\s*import\s+(?:static\s+)?([\w.]+)", t, re.M))
    wild = set(re.findall(r"^\s*import\s+([\w.]+)\.\*", t, re.M))
    words = set(re.findall(r"\b[A-Z]\w*\b", t))
    info[f] = (pkg, imps, wild, words)
fqn = {f: (info[f][0] + "." if info[f][0] else "") + pathlib.Path(f).stem for f in allf}
def refs(f, cls):
    pkg, imps, wild, words = info[f]
    cp, _, name = cls.rpartition(".")
    if cls in imps or any(i.startswith(cls + ".") for i in imps): return True
    if any(i.endswith("." + name) for i in imps): return False
    return name in words and (cp == pkg or cp in wild)
def closure(excl):
    gone = {fqn[f] for f in excl}
    changed = True
    while changed:
        changed = False
        for f in allf:
            if f in excl: continue
            if any(refs(f, c) for c in gone if fqn[f] != c):
                excl.add(f); gone.add(fqn[f]); changed = True
    return excl
rnd = 0
while True:
    rnd += 1
    if out.exists(): shutil.rmtree(out)
    out.mkdir()
    # Kotlin first: drop .kt files with errors until the rest compiles (Java sources given for reference)
    while True:
        if ktout.exists(): shutil.rmtree(ktout)
        ktout.mkdir()
        kts = [str(src / f) for f in allf if f.endswith(".kt") and f not in excluded]
        if not kts: break
        javas = [str(src / f) for f in allf if f.endswith(".java") and f not in excluded] + rfiles
        (b / "kfiles.txt").write_text("\n".join(kts + javas))
        kp = subprocess.run(["java", "-Xmx4g", "-cp", KCP, "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "-no-stdlib", "-no-reflect",
                             "-Xskip-metadata-version-check", "-Xnullability-annotations=@android.annotation:warn", "-Xjvm-default=all-compatibility", "-nowarn", "-jvm-target", "1.8",
                             "-classpath", cp, "-d", str(ktout), "@" + str(b / "kfiles.txt")], capture_output=True, text=True)
        kbad = {}
        for l in kp.stdout.splitlines() + kp.stderr.splitlines():
            m = kpat.match(l)
            if m:
                kbad.setdefault(os.path.relpath(m.group(1), src), []).append(f"{m.group(2)}: {m.group(4)}")
        errlog.write(f"=== round {rnd} kotlin: {len(kbad)} files\n")
        for f, es in sorted(kbad.items()):
            for e in es[:8]: errlog.write(f"{f}:{e}\n")
        if kp.returncode == 0: break
        ktbad = {f for f in kbad if f.endswith(".kt")}
        if not ktbad:
            print("kotlinc failed without .kt errors:", (kp.stdout + kp.stderr)[-2000:]); ktbad = {f for f in allf if f.endswith(".kt")}
        excluded |= ktbad
        closure(excluded)
        print(f"  kotlin: dropped {len(ktbad)} (+dependents: {len(excluded)})", flush=True)
    files = [str(src / f) for f in allf if f.endswith(".java") and f not in excluded] + rfiles
    (b / "files.txt").write_text("\n".join(files))
    p = subprocess.run(["javac", "-d", str(out), "-cp", cp + ":" + str(ktout), "-encoding", "UTF-8", "-nowarn", "-proc:none",
                        "-Xmaxerrs", "100000", "-J-Xmx3g", "@" + str(b / "files.txt")], capture_output=True, text=True)
    bad = {}
    lines = p.stderr.splitlines()
    for i, l in enumerate(lines):
        m = pat.match(l)
        if m:
            path = m.group(1)
            rel = os.path.relpath(path, src) if path.startswith(str(src)) else path
            bad.setdefault(rel, []).append(f"{m.group(2)}: {m.group(3)}" + (" | " + lines[i+1].strip() if i + 1 < len(lines) else ""))
    errlog.write(f"=== round {rnd}: {len(bad)} files\n")
    for f, es in sorted(bad.items()):
        for e in es[:8]:
            errlog.write(f"{f}:{e}\n")
    errlog.flush()
    print(f"round {rnd}: rc={p.returncode} files-with-errors={len(bad)} excluded={len(excluded)}", flush=True)
    if p.returncode == 0:
        break
    if not bad:
        print(p.stderr[-3000:]); sys.exit("javac failed without file errors")
    if any(not f.endswith((".java")) or f.startswith("/") for f in bad):
        print("errors outside app-src:", [f for f in bad if f.startswith("/")][:5])
        for f in list(bad):
            if f.startswith("/"): bad.pop(f)
        if not bad: sys.exit(1)
    excluded |= set(bad)
    closure(excluded)
(b / "excluded.txt").write_text("\n".join(sorted(excluded)) + "\n")
print(f"compiles: {len(allf) - len(excluded)} of {len(allf)}; excluded {len(excluded)} (list in {b}/excluded.txt)")
if a.write_pom:
    pom = (root / "pom.xml").read_text()
    body = "".join(f"      {f}\n" for f in sorted(excluded))
    pom = re.sub(r"<build.excluded>.*?</build.excluded>", "<build.excluded>\n" + body + "    </build.excluded>", pom, flags=re.S)
    (root / "pom.xml").write_text(pom)
    print("pom.xml updated")
