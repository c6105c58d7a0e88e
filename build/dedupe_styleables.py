"""Mends an AAR's values files for Debian's aapt (aapt2 accepts them as they are): an attribute
named twice in one declare-styleable, or a format given to a platform attribute. Used by
build/sources.sh."""
import pathlib
import re
import sys


def dedupe(m):
    seen = set()
    out = []
    for line in m.group(0).split("\n"):
        a = re.search(r'<attr name="([^"]+)"\s*/>', line)
        if a:
            if a.group(1) in seen:
                continue
            seen.add(a.group(1))
        out.append(line)
    return "\n".join(out)


for f in pathlib.Path(sys.argv[1]).glob("values*/*.xml"):
    text = f.read_text(encoding="utf-8")
    new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
    new = re.sub(r"<declare-styleable[^>]*>.*?</declare-styleable>", dedupe, new, flags=re.S)
    if new != text:
        f.write_text(new, encoding="utf-8")
