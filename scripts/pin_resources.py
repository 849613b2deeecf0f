#!/usr/bin/env python3
"""Copies src/main/res to OUT and pins every resource it defines to the id that the given
R.java holds (OUT/values/public.xml), declaring the @+id names of layouts and menus in
OUT/values/ids.xml, so that aapt keeps the given ids. Fails on a defined resource that R.java
lacks.  Usage: pin_resources.py <R.java> <res dir> <out dir>"""
import os, re, shutil, sys
from xml.etree import ElementTree

r_java, res, out = sys.argv[1:4]
given = {}
kind = None
for line in open(r_java, encoding="utf-8"):
    m = re.match(r"\s*public static final class (\w+)", line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r"\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);", line)
    if m and kind != "styleable":
        given[(kind, m.group(1))] = int(m.group(2), 0)

shutil.rmtree(out, ignore_errors=True)
shutil.copytree(res, out)
defined, ids = set(), set()
TAGS = {"string": "string", "color": "color", "dimen": "dimen", "bool": "bool",
        "integer": "integer", "array": "array", "string-array": "array",
        "integer-array": "array", "style": "style", "attr": "attr", "drawable": "drawable"}
for folder in sorted(os.listdir(out)):
    kind = folder.split("-")[0]
    for name in sorted(os.listdir(os.path.join(out, folder))):
        path = os.path.join(out, folder, name)
        if kind == "values":
            for el in ElementTree.parse(path).getroot().iter():
                if el.tag in TAGS and "name" in el.attrib:
                    defined.add((TAGS[el.tag], el.attrib["name"]))
                elif el.tag == "item" and el.get("type") == "id":
                    ids.add(el.attrib["name"])
        else:
            defined.add((kind, name.split(".")[0]))
            if name.endswith(".xml"):
                ids.update(re.findall(r"@\+id/(\w+)", open(path, encoding="utf-8").read()))
defined.update(("id", i) for i in ids)
missing = sorted(k for k in defined if k not in given)
if missing:
    sys.exit("resources that R.java does not hold: %s" % missing)
with open(os.path.join(out, "values", "public.xml"), "w") as f:
    f.write("<resources>\n")
    for kind, name in sorted(defined):
        f.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, given[(kind, name)]))
    f.write("</resources>\n")
with open(os.path.join(out, "values", "ids.xml"), "w") as f:
    f.write("<resources>\n")
    for name in sorted(ids):
        f.write('  <item type="id" name="%s"/>\n' % name)
    f.write("</resources>\n")
