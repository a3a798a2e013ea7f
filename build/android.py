#!/usr/bin/env python3
"""Build step run by Maven (antrun, generate-sources).

Unpacks each AAR that dependency:copy-dependencies put in target/aars into target/aar/<name>/, and
unzips its classes.jar and libs/*.jar into target/classes, so that kotlinc, javac and surefire see
them. Then compiles the resources (build/aapt.py).
"""
import io, os, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
AARS = os.path.join(TARGET, "aars")
UNPACKED = os.path.join(TARGET, "aar")
CLASSES = os.path.join(TARGET, "classes")


def skip(name):
    return (name.endswith("/") or name.startswith("META-INF/versions/") or name.endswith("module-info.class")
            or (name.startswith("META-INF/") and name.rsplit(".", 1)[-1] in ("SF", "RSA", "DSA", "EC")))


def unzip_jar(data):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for name in jar.namelist():
            out = os.path.join(CLASSES, name)
            if skip(name) or os.path.exists(out):
                continue
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(jar.read(name))


def unpack():
    stamp = os.path.join(UNPACKED, ".done")
    aars = sorted(f for f in os.listdir(AARS) if f.endswith(".aar"))
    if os.path.exists(stamp) and open(stamp).read() == "\n".join(aars) and os.path.isdir(CLASSES):
        return
    os.makedirs(CLASSES, exist_ok=True)
    for aar in aars:
        dest = os.path.join(UNPACKED, aar[:-4])
        with zipfile.ZipFile(os.path.join(AARS, aar)) as z:
            z.extractall(dest)
            for name in z.namelist():
                if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                    unzip_jar(z.read(name))
    with open(stamp, "w") as f:
        f.write("\n".join(aars))


if __name__ == "__main__":
    unpack()
    aapt = os.path.join(ROOT, "build", "aapt.py")
    if os.path.exists(aapt):
        sys.exit(subprocess.call([sys.executable, aapt]))
