#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (see ../pom.xml).

1. Unpacks every AAR that maven-dependency-plugin copied into target/aars: its
   classes go into target/classes, its res/ and manifest package are collected.
2. Runs one aapt call that compiles src/main/res over the AARs' resources and
   writes R for the app, com.renbeno and every AAR package.
3. Writes Robolectric's test_config.properties.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

base, target = sys.argv[1], sys.argv[2]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack_aars():
    aars = os.path.join(target, "aars")
    unpacked = os.path.join(target, "aars-unpacked")
    classes = os.path.join(target, "aar-classes")
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], []
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if not name.endswith(".aar"):
            continue
        dest = os.path.join(unpacked, name[:-4])
        if not os.path.exists(os.path.join(dest, ".done")):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(aars, name)) as z:
                z.extractall(dest)
            jars = [os.path.join(dest, "classes.jar")]
            libs = os.path.join(dest, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(classes)
            values = os.path.join(dest, "res/values/values.xml")
            if os.path.exists(values):
                with open(values, encoding="utf-8") as f:
                    text = f.read()
                text = re.sub(r"<id name=", '<item type="id" name=', text)
                with open(values, "w", encoding="utf-8") as f:
                    f.write(text)
            open(os.path.join(dest, ".done"), "w").close()
        res = os.path.join(dest, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
            with open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8") as f:
                package = re.search(r'package="([^"]+)"', f.read()).group(1)
            if package not in packages:
                packages.append(package)
    shutil.copytree(classes, os.path.join(target, "classes"), dirs_exist_ok=True)
    return res_dirs, packages


def run_aapt(res_dirs, packages):
    manifest = os.path.join(base, "src/main/AndroidManifest.xml")
    out = os.path.join(target, "generated-sources/r")
    apk = os.path.join(target, "patient.ap_")
    os.makedirs(out, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest,
           "-S", os.path.join(base, "src/main/res")]
    for res in res_dirs:
        cmd += ["-S", res]
    cmd += ["-I", FRAMEWORK, "--extra-packages", ":".join(["com.renbeno"] + packages),
            "-J", out, "-F", apk]
    subprocess.run(cmd, check=True)
    return manifest, apk


def write_test_config(manifest, apk):
    folder = os.path.join(target, "test-classes/com/android/tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={manifest}\n"
                f"android_resource_apk={apk}\n"
                "android_custom_package=com.renbeno.wireless.patient\n")


write_test_config(*run_aapt(*unpack_aars()))
