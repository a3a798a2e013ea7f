#!/usr/bin/env python3
"""Compiles the resources with Debian's aapt v1 (API 29); run by build/android.py.

1. Copies each AAR's res/ to target/aar-res/<name>/ and patches the copies so aapt v1 accepts them.
2. Writes target/generated-res/values/{public,ids}.xml from the checked-in R.java files, so their ids
   keep their values (only names some resource folder defines are pinned; ids are declared here).
3. Runs aapt: target/resources.ap_ and, in target/generated-sources/r, the R class of each library
   (types 1 and 3 swapped back, see SWAP; framework attrs dropped in step 1 put back in the styleables).
"""
import glob, hashlib, os, re, shutil, struct, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
AAR = os.path.join(TARGET, "aar")
PATCHED = os.path.join(TARGET, "aar-res")
GEN = os.path.join(TARGET, "generated-res")
RDIR = os.path.join(TARGET, "generated-sources", "r")
APK = os.path.join(TARGET, "resources.ap_")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
APP_RES = os.path.join(ROOT, "src", "main", "res")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
CUSTOM_PACKAGE = "com.cytavel.android.odin.aapt"


def read(path):
    with open(path, encoding="utf-8", errors="surrogateescape") as f:
        return f.read()


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8", errors="surrogateescape") as f:
        f.write(text)


def framework_names():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True, check=True)
    return set(re.findall(r"spec resource 0x\w+ android:(\w+/[\w.]+):", out.stdout))


# ---- 1. patching the AAR resources -------------------------------------------------------------

ANDROID_REF = re.compile(r"[@?]android:(?:(\w+)/)?([\w.]+)")
ELEMENT = r"<(%s)\b[^>]*?(?:/>|>.*?</\1\s*>)"


def unknown_ref(text, known):
    return any((m.group(1) or "attr") + "/" + m.group(2) not in known for m in ANDROID_REF.finditer(text))


def patch_values(text, known):
    def element(m):
        el = m.group(0)
        name = re.search(r'\bname="android:([\w.]+)"', el.split(">", 1)[0])
        if (name and "attr/" + name.group(1) not in known) or unknown_ref(el, known):
            return ""
        if m.group(1) == "attr" and name:
            return re.sub(r'\s+format="[^"]*"', "", el, count=1)
        return el
    text = re.sub(ELEMENT % "macro", "", text, flags=re.S)
    text = re.sub(ELEMENT % "item|attr", element, text, flags=re.S)
    text = re.sub(r"<id\b([^>]*?)\s*/>", r'<item type="id"\1/>', text)
    text = re.sub(r"<id\b([^>]*?)>\s*</id>", r'<item type="id"\1/>', text)
    text = re.sub(r"<dimen\b([^>]*)>([^<]*%)</dimen>", r'<item type="dimen" format="fraction"\1>\2</item>', text)

    def styleable(m):  # an attr repeated in one declare-styleable: keep the first
        seen = set()
        def one(a):
            name = re.search(r'\bname="([^"]+)"', a.group(0)).group(1)
            if name in seen:
                return ""
            seen.add(name)
            return a.group(0)
        return re.sub(ELEMENT % "attr", one, m.group(0), flags=re.S)
    return re.sub(r"<declare-styleable\b.*?</declare-styleable\s*>", styleable, text, flags=re.S)


def patch_xml(text, known):  # layouts, drawables, colors...
    def attribute(m):
        if "attr/" + m.group(1) not in known or unknown_ref(m.group(2), known):
            return ""
        return m.group(0)
    text = re.sub(r'\s+android:(\w+)\s*=\s*"([^"]*)"', attribute, text)
    return re.sub(r'"@id/(?!android:)', '"@+id/', text)


def api_level(folder):
    return max([int(q[1:]) for q in folder.split("-")[1:] if re.fullmatch(r"v\d+", q)] or [0])


def patch_res(src, dest, known):
    macros = {}
    for f in glob.glob(os.path.join(src, "values*", "*.xml")):
        for name, value in re.findall(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', read(f), re.S):
            macros[name] = value.strip()
    for _ in range(5):  # macros naming macros
        macros = {k: re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], v) for k, v in macros.items()}
    for folder in sorted(os.listdir(src)):
        if api_level(folder) >= 30:
            continue
        for name in os.listdir(os.path.join(src, folder)):
            path, out = os.path.join(src, folder, name), os.path.join(dest, folder, name)
            if not name.endswith(".xml"):
                os.makedirs(os.path.dirname(out), exist_ok=True)
                shutil.copyfile(path, out)
                continue
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], read(path))
            write(out, patch_values(text, known) if folder.split("-")[0] == "values" else patch_xml(text, known))


def aars():  # the AARs that build/android.py unpacked from target/aars
    return sorted(f[:-4] for f in os.listdir(os.path.join(TARGET, "aars")) if f.endswith(".aar"))


def patched_dirs():
    """The patched copy of each AAR res folder, redone when the AAR set or this script changes."""
    names = [n for n in aars() if os.path.isdir(os.path.join(AAR, n, "res"))]
    stamp = os.path.join(PATCHED, ".done")
    key = hashlib.sha1(("\n".join(names) + read(__file__)).encode()).hexdigest()
    if not (os.path.exists(stamp) and read(stamp) == key):
        shutil.rmtree(PATCHED, ignore_errors=True)
        known = framework_names()
        for name in names:
            patch_res(os.path.join(AAR, name, "res"), os.path.join(PATCHED, name), known)
        write(stamp, key)
    return [os.path.join(PATCHED, n) for n in names]


# aapt v1 wants attr as type 1 ("First type is not attr!"); the checked-in ids have anim there and attr at
# 3 (aapt2's order). So aapt builds with types 1 and 3 swapped, and swap_back() swaps them in its output.
SWAP = {1: 3, 3: 1}


def swap(i):
    t = i >> 16 & 0xff
    return i ^ ((t ^ SWAP[t]) << 16) if i >> 24 == 0x7f and t in SWAP else i


# ---- 2. public.xml and ids.xml from the checked-in R.java files ---------------------------------

FIELD = re.compile(r"class\s+(\w+)|static\s+(?:final\s+)?int\s+(\w+)\s*=\s*(\w+)\s*;"
                   r"|static\s+(?:final\s+)?int\[\]\s+(\w+)\s*=\s*\{([^}]*)\}")


def r_files():
    return sorted(glob.glob(os.path.join(ROOT, "src", "**", "R.java"), recursive=True)
                  + glob.glob(os.path.join(ROOT, "parked", "**", "R.java"), recursive=True))


def r_ids():
    """{(type, field name): {id: [files]}}; attrs also from styleable arrays and their index fields."""
    pins = {}
    for path in r_files():
        src = re.sub(r"/\*.*?\*/|//[^\n]*", "", read(path), flags=re.S)
        typ, arrays = None, {}
        for m in FIELD.finditer(src):
            if m.group(1):
                typ = m.group(1)
            elif typ != "styleable":
                pins.setdefault((typ, m.group(2)), {}).setdefault(int(m.group(3), 0), []).append(path)
            elif m.group(4):
                arrays[m.group(4)] = [int(x, 0) for x in m.group(5).replace(",", " ").split()]
            else:
                owner = max((a for a in arrays if m.group(2).startswith(a + "_")), key=len, default=None)
                index = int(m.group(3), 0)
                if owner and index < len(arrays[owner]) and arrays[owner][index] >> 24 == 0x7f:
                    name = m.group(2)[len(owner) + 1:]
                    pins.setdefault(("attr", name), {}).setdefault(arrays[owner][index], []).append(path)
    return pins


def defined(res_dirs):
    """{(type, R field name): resource name} of every resource the folders define."""
    found = {}
    for res in res_dirs:
        for folder in os.listdir(res) if os.path.isdir(res) else []:
            typ = folder.split("-")[0]
            for name in os.listdir(os.path.join(res, folder)):
                path = os.path.join(res, folder, name)
                if typ != "values":
                    found[(typ, name.split(".")[0])] = name.split(".")[0]
                if not name.endswith(".xml"):
                    continue
                text = read(path)
                for tag, attrs in re.findall(r"<([\w-]+)\b([^>]*)>", text) if typ == "values" else []:
                    n, t = re.search(r'\bname="([^":]+)"', attrs), re.search(r'\btype="(\w+)"', attrs)
                    t = t.group(1) if t else {"string-array": "array", "integer-array": "array"}.get(tag, tag)
                    if n and t not in ("item", "declare-styleable"):
                        found[(t, n.group(1).replace(".", "_"))] = n.group(1)
                for n in re.findall(r"@\+id/([\w.]+)", text):
                    found[("id", n)] = n
    return found


def public_xml(res_dirs):
    pins = r_ids()
    for (typ, name), ids in sorted(pins.items()):
        if len(ids) > 1:
            print("aapt.py: %s/%s has different ids: %s" % (typ, name, {hex(i): f for i, f in ids.items()}))
    bytes_ = {}
    for (typ, name), ids in pins.items():
        for i in ids:
            bytes_.setdefault(typ, set()).add(i >> 16)
    for typ, b in bytes_.items():
        if len(b) > 1:
            print("aapt.py: type %s has ids of several type bytes: %s" % (typ, sorted(hex(x) for x in b)))
    have = defined(res_dirs)
    public, ids, missing = [], [], []
    for (typ, name), values in sorted(pins.items(), key=lambda p: min(p[1])):
        value = min(values)
        if typ == "id":
            ids.append('  <item type="id" name="%s"/>' % name)
        elif (typ, name) not in have:
            missing.append("%s/%s" % (typ, name))
            continue
        public.append('  <public type="%s" name="%s" id="0x%08x"/>' % (typ, have.get((typ, name), name), swap(value)))
    body = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n'
    write(os.path.join(GEN, "values", "public.xml"), body % "\n".join(public))
    write(os.path.join(GEN, "values", "ids.xml"), body % "\n".join(ids))
    write(os.path.join(PATCHED, "unpinned.txt"), "\n".join(missing) + "\n")
    if missing:
        print("aapt.py: %d R.java names have no resource and are not pinned (target/aar-res/unpinned.txt)"
              % len(missing))


def swap_values(buf, offsets):
    """Swaps the ids in the Res_values (type, data at +3, +4) at the offsets: references and attributes."""
    for o in offsets:
        if buf[o + 3] in (1, 2, 7, 8):
            struct.pack_into("<I", buf, o + 4, swap(struct.unpack_from("<I", buf, o + 4)[0]))


def swap_table(buf):
    """resources.arsc: type chunk ids, type names, values, bag keys and parents."""
    end = struct.unpack_from("<I", buf, 4)[0]
    pos = struct.unpack_from("<H", buf, 2)[0]
    while pos < end:
        typ, head, size = struct.unpack_from("<HHI", buf, pos)
        if typ == 0x0200:  # package: swap the type names, then walk its chunks
            pool = pos + struct.unpack_from("<I", buf, pos + 268)[0]
            names = pool + struct.unpack_from("<H", buf, pool + 2)[0]  # offsets of the type names 1, 2, 3...
            a, b = struct.unpack_from("<I4xI", buf, names)
            struct.pack_into("<I", buf, names, b)
            struct.pack_into("<I", buf, names + 8, a)
            sub = pos + head
            while sub < pos + size:
                styp, shead, ssize = struct.unpack_from("<HHI", buf, sub)
                if styp in (0x0201, 0x0202) and buf[sub + 8] in SWAP:
                    buf[sub + 8] = SWAP[buf[sub + 8]]
                if styp == 0x0201:
                    count, start = struct.unpack_from("<II", buf, sub + 12)
                    for e in struct.unpack_from("<%dI" % count, buf, sub + shead):
                        if e == 0xFFFFFFFF:
                            continue
                        e += sub + start
                        esize, flags = struct.unpack_from("<HH", buf, e)
                        if not flags & 1:
                            swap_values(buf, [e + esize])
                            continue
                        parent, n = struct.unpack_from("<II", buf, e + 8)
                        struct.pack_into("<I", buf, e + 8, swap(parent))
                        for m in range(e + esize, e + esize + 12 * n, 12):
                            struct.pack_into("<I", buf, m, swap(struct.unpack_from("<I", buf, m)[0]))
                            swap_values(buf, [m + 4])
                sub += ssize
        pos += size
    return buf


def swap_xml(buf):
    """A compiled XML file: its resource map (attr ids) and the values of its attributes."""
    pos = struct.unpack_from("<H", buf, 2)[0]
    while pos < len(buf):
        typ, head, size = struct.unpack_from("<HHI", buf, pos)
        if typ == 0x0180:
            for o in range(pos + head, pos + size, 4):
                struct.pack_into("<I", buf, o, swap(struct.unpack_from("<I", buf, o)[0]))
        elif typ == 0x0102:
            start, step, count = struct.unpack_from("<HHH", buf, pos + head + 8)
            swap_values(buf, [pos + head + start + step * i + 12 for i in range(count)])
        pos += size
    return buf


def swap_back():
    """Swaps the types 1 and 3 back in resources.ap_ and in the R sources."""
    with zipfile.ZipFile(os.path.join(PATCHED, "resources.ap_")) as old, \
            zipfile.ZipFile(os.path.join(PATCHED, "swapped.ap_"), "w") as new:
        for info in old.infolist():
            data = bytearray(old.read(info))
            if info.filename == "resources.arsc":
                data = swap_table(data)
            elif info.filename.endswith(".xml") and data[:4] == b"\x03\x00\x08\x00":
                data = swap_xml(data)
            new.writestr(info, bytes(data))
    dropped = android_attrs()
    for path in glob.glob(os.path.join(RDIR, "**", "R.java"), recursive=True):
        text = re.sub(r"0x7f0([13])(?=[0-9a-f]{4}\b)", lambda m: "0x7f0" + "31"[m.group(1) == "3"], read(path))
        write(path, add_android_attrs(text, dropped))
    os.replace(os.path.join(PATCHED, "swapped.ap_"), APK)


def android_attrs():
    """{styleable: {android_x: id}}: the framework attrs of the libraries' styleables (R.txt)."""
    found = {}
    for aar in aars():
        path = os.path.join(AAR, aar, "R.txt")
        text = read(path) if os.path.exists(path) else ""
        arrays = dict(re.findall(r"^int\[\] styleable (\w+) \{(.*)\}", text, re.M))
        for owner, name, index in re.findall(r"^int styleable (\w+?)_(android_\w+) (\d+)", text, re.M):
            if owner in arrays:
                found.setdefault(owner, {})[name] = int(arrays[owner].replace(",", " ").split()[int(index)], 0)
    return found


def add_android_attrs(text, wanted):
    """Puts back into the styleables the framework attrs that patching dropped (unknown to API 29, say
    android:lStar): library classes read their index fields, and Robolectric's framework has them."""
    arrays = dict(re.findall(r"int\[\] (\w+) = \{([^}]*)\}", text))
    have = set(re.findall(r"int (\w+) =", text))
    for owner, fields in wanted.items():
        add = {n: i for n, i in fields.items() if i and owner in arrays and "%s_%s" % (owner, n) not in have}
        if not add:
            continue
        old = [int(x, 0) for x in arrays[owner].replace(",", " ").split()]
        new = sorted(old + list(add.values()))
        text = re.sub(r"(int\[\] %s = \{)[^}]*" % owner, lambda m: m.group(1) + ", ".join("0x%08x" % i for i in new), text)

        def index(m):  # the index fields of this styleable, not of a longer one (X_Layout of X)
            if any(m.group(2).startswith(a[len(owner) + 1:] + "_") for a in arrays if a.startswith(owner + "_")):
                return m.group(0)
            return "%s%d;" % (m.group(1), new.index(old[int(m.group(3))]))
        text = re.sub(r"(int %s_(\w+) = )(\d+);" % owner, index, text)
        fields = "".join("        public static int %s_%s = %d;\n" % (owner, n, new.index(i)) for n, i in add.items())
        text = re.sub(r"(\n[ \t]*public static final int\[\] %s = )" % owner, "\n" + fields.rstrip("\n") + r"\1", text)
    return text


# ---- 3. aapt -------------------------------------------------------------------------------------

def newest(paths):
    found = [p for p in paths if os.path.isfile(p)]
    found += [os.path.join(d, f) for p in paths for d, _, files in os.walk(p) for f in files + [""]]
    return max([os.path.getmtime(f) for f in found] + [0])


def main():
    libs = patched_dirs()
    inputs = [MANIFEST, APP_RES, os.path.join(PATCHED, ".done"), __file__] + r_files()
    if os.path.exists(APK) and os.path.isdir(RDIR) and os.path.getmtime(APK) > newest(inputs):
        return 0
    public_xml([APP_RES] + libs)
    checked_in = {re.search(r"^\s*package\s+([\w.]+)", read(f), re.M).group(1)
                  for f in r_files() if not f.startswith(os.path.join(ROOT, "parked"))}
    packages = []
    for aar in aars():
        if os.path.exists(os.path.join(AAR, aar, "R.txt")) and os.path.getsize(os.path.join(AAR, aar, "R.txt")):
            package = re.search(r'\bpackage="([^"]+)"', read(os.path.join(AAR, aar, "AndroidManifest.xml"))).group(1)
            if package not in checked_in and package not in packages:
                packages.append(package)
    shutil.rmtree(RDIR, ignore_errors=True)
    os.makedirs(RDIR)
    if os.path.exists(APK):
        os.remove(APK)
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--non-constant-id", "-M", MANIFEST]
    for res in [APP_RES, GEN] + libs:
        if os.path.isdir(res):
            cmd += ["-S", res]
    cmd += ["-I", FRAMEWORK, "-F", os.path.join(PATCHED, "resources.ap_"), "-m", "-J", RDIR, "--custom-package", CUSTOM_PACKAGE,
            "--extra-packages", ":".join(packages)]
    if subprocess.call(cmd) != 0:
        print("aapt.py: aapt failed", file=sys.stderr)
        return 1
    swap_back()
    for package in checked_in:  # the checked-in R classes are compiled as sources
        stale = os.path.join(RDIR, *package.split("."), "R.java")
        if os.path.exists(stale):
            os.remove(stale)
    return 0


if __name__ == "__main__":
    sys.exit(main())
