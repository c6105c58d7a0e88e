#!/usr/bin/env python3
"""Developer tool: rewrites src/main/AndroidManifest.xml's components after the launcher from the
built sources (all but those in the given excluded.txt, see build/fixpoint.py): each concrete
Activity and Service.   python3 build/manifest.py /tmp/fixpoint/excluded.txt"""
import os, re, sys
root = os.getcwd()
excl = set(open(sys.argv[1]).read().split())
srcs = {}
for base in ("src/main/java", "stubs/java"):
    for dp, dn, fn in os.walk(os.path.join(root, base)):
        for f in fn:
            if f.endswith((".java", ".kt")):
                rel = os.path.relpath(os.path.join(dp, f), os.path.join(root, base))
                if rel not in excl:
                    srcs[rel] = open(os.path.join(dp, f), encoding="utf-8", errors="replace").read()
sup = {}; abstract = set(); fq = {}
for rel, s in srcs.items():
    pkg = re.search(r"^\s*package\s+([\w.]+)", s, re.M)
    pkg = pkg.group(1) if pkg else ""
    s2 = re.sub(r"//[^\n]*|/\*.*?\*/", "", re.sub(r'"(?:\\.|[^"\\\n])*"', '""', s), flags=re.S)
    name = os.path.basename(rel).rsplit(".", 1)[0]
    if rel.endswith(".java"):
        m = re.search(r"^(?:public\s+)?((?:abstract\s+|final\s+)*)class\s+" + name + r"\b[^{]*?\bextends\s+([\w.]+)", s2, re.M)
        if m:
            sup[pkg + "." + name] = m.group(2).split(".")[-1]
            if "abstract" in m.group(1): abstract.add(pkg + "." + name)
    else:
        m = re.search(r"^\s*((?:abstract\s+|open\s+)*)class\s+" + name + r"\b[^{]*?:\s*([\w.]+)\s*\(", s2, re.M)
        if m:
            sup[pkg + "." + name] = m.group(2).split(".")[-1]
            if "abstract" in m.group(1): abstract.add(pkg + "." + name)
simple = {}
for k, v in sup.items(): simple.setdefault(k.split(".")[-1], []).append(v)
ACT = {"Activity", "AppCompatActivity", "FragmentActivity", "TabActivity", "ActivityGroup", "ListActivity", "ComponentActivity"}
SVC = {"Service", "IntentService", "JobIntentService", "JCommonService"}
def kind(n, depth=0):
    if n in ACT: return "activity"
    if n in SVC: return "service"
    if depth > 12: return None
    for s in simple.get(n, []):
        k = kind(s, depth + 1)
        if k: return k
    return None
acts, svcs = [], []
for c, s in sup.items():
    if c in abstract: continue
    k = kind(s)
    if k == "activity": acts.append(c)
    elif k == "service": svcs.append(c)
P = "com.daltevo.internet.doctor"
def nm(c): return c[len(P):] if c.startswith(P + ".") else c
launcher = P + ".activity.WelcomeActivity"
EXTRA = {".image.ImageGridActivity": 'android:theme="@android:style/Theme.Translucent.NoTitleBar"',
         ".activity.services.AmassActivity": 'android:launchMode="singleTask"',
         ".activity.CancelPhoneActivity": 'android:theme="@android:style/Theme.Dialog"'}
for a in ("AddPlaceActivity", "AddPlaceSearchDocActivity", "QuickReferral", "IntentDoctor"):
    EXTRA[".activity." + a] = 'android:launchMode="singleTask"'
lines = []
for c in sorted(acts):
    if c == launcher: continue
    extra = EXTRA.get(nm(c))
    lines.append(f'        <activity android:name="{nm(c)}"' + (" " + extra if extra else "") + ' />')
for c in sorted(svcs):
    lines.append(f'        <service android:name="{nm(c)}" android:exported="false" />')
mp = os.path.join(root, "src/main/AndroidManifest.xml")
m = open(mp).read()
start = m.index("        </activity>\n") + len("        </activity>\n")
end = m.index("    </application>")
m = m[:start] + "\n".join(lines) + "\n" + m[end:]
open(mp, "w").write(m)
print(f"{len(acts)} activities, {len(svcs)} services")
