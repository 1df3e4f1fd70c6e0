#!/usr/bin/env python3
"""Build step for the Android parts that Maven has no plugin for here.

Unpacks each AAR that maven-dependency-plugin copied to target/aars: its classes.jar goes into
target/classes, its res/ is copied (rewritten where Debian's aapt v1 can't read it as shipped) for
aapt. Then aapt makes R.java for every package and target/resources.ap_, which Robolectric reads
through com/android/tools/test_config.properties.
"""
import glob, os, re, shutil, subprocess, zipfile

T = "target"
MANIFEST = "src/main/AndroidManifest.xml"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# Project packages whose files use R without importing it.
OWN_PACKAGES = open("build/r-packages.txt").read().split()


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    out = f"{T}/aar/{name}"
    if not os.path.isdir(out):
        zipfile.ZipFile(aar).extractall(out)
        for jar in [f"{out}/classes.jar"] + glob.glob(f"{out}/libs/*.jar"):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for n in z.namelist():
                        # META-INF is left out but for the Kotlin module files, which kotlinc needs to see top-level functions
                        if not n.startswith("META-INF/") or n.endswith(".kotlin_module"):
                            z.extract(n, f"{T}/classes")
    return out


def values_text(text, macros):
    text = re.sub(r"<!--.*?-->", "", text, flags=re.S)
    text = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<macro name=\"[^\"]+\">.*?</macro>", "", text, flags=re.S)
    text = re.sub(r"<attr ([^>]*?)format=\"[^\"]*\"([^>]*?name=\"android:[^\"]+\"[^>]*)>", r"<attr \1\2>", text)
    text = re.sub(r"<attr ([^>]*?name=\"android:[^\"]+\"[^>]*?) format=\"[^\"]*\"", r"<attr \1", text)
    text = re.sub(r"\s*<attr name=\"android:lStar\"\s*/>", "", text)
    text = text.replace('<dimen name="m3_fab_corner_size">30%</dimen>',
                        '<item name="m3_fab_corner_size" type="fraction">30%</item>')
    text = text.replace("@dimen/m3_fab_corner_size", "@fraction/m3_fab_corner_size")

    def dedupe(m):
        seen, lines = set(), []
        for a in re.findall(r"<attr\b[^>]*?/>|<attr\b[^>]*?>.*?</attr>", m.group(2), flags=re.S):
            n = re.search(r"name=\"([^\"]+)\"", a).group(1)
            if n not in seen:
                seen.add(n)
                lines.append(a)
        return m.group(1) + "\n".join(lines) + "</declare-styleable>"
    return re.sub(r"(<declare-styleable[^>]*>)(.*?)</declare-styleable>", dedupe, text, flags=re.S)


def copy_res(src, dst, macros):
    for d in os.listdir(src):
        v = re.search(r"-v(\d+)", d)
        if v and int(v.group(1)) >= 31:
            continue
        os.makedirs(f"{dst}/{d}", exist_ok=True)
        for f in os.listdir(f"{src}/{d}"):
            p = f"{src}/{d}/{f}"
            if f.endswith(".xml"):
                text = open(p, encoding="utf-8").read()
                text = values_text(text, macros) if d.startswith("values") else text.replace('"@id/', '"@+id/')
                text = text.replace("@dimen/m3_fab_corner_size", "@fraction/m3_fab_corner_size")
                text = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)].strip(), text)
                open(f"{dst}/{d}/{f}", "w", encoding="utf-8").write(text)
            else:
                shutil.copy(p, f"{dst}/{d}/{f}")


def add_lstar(rjava):
    text = open(rjava).read()
    m = re.search(r"public static final int\[\] ColorStateListItem\s*=\s*\{([^}]*)\};", text)
    if not m or "0x01010647" in m.group(1):
        return
    ids = [x.strip() for x in m.group(1).split(",") if x.strip()]
    pos = sorted(ids + ["0x01010647"], key=lambda x: int(x, 16)).index("0x01010647")
    text = text.replace(m.group(0), "public static final int[] ColorStateListItem={" +
                        ", ".join(ids[:pos] + ["0x01010647"] + ids[pos:]) + "};")

    def shift(mi):
        i = int(mi.group(2))
        return f"{mi.group(1)}{i + 1 if i >= pos else i};"
    text = re.sub(r"(public static (?:final )?int ColorStateListItem_\w+\s*=\s*)(\d+);", shift, text)
    text = text.replace("public static final int[] ColorStateListItem={",
                        f"public static final int ColorStateListItem_android_lStar={pos};\n"
                        "        public static final int[] ColorStateListItem={", 1)
    open(rjava, "w").write(text)


def lottie_anims():
    """aapt v1 reads every res/anim file as XML, while aapt2 packs a non-XML one (a Lottie composition
    such as res/anim/card_fade_in.json) as it is: aapt gets a copy of src/main/res with a placeholder
    XML in its place; put_anims then puts the composition into the .ap_ under that name."""
    shutil.rmtree(f"{T}/main-res", ignore_errors=True)
    shutil.copytree("src/main/res", f"{T}/main-res")
    anims = {}
    for f in glob.glob(f"{T}/main-res/anim/*.json"):
        name = os.path.basename(f)[:-5]
        anims[f"res/anim/{name}.xml"] = open(f, "rb").read()
        os.remove(f)
        open(f"{T}/main-res/anim/{name}.xml", "w").write("<set />\n")
    return anims


def put_anims(ap, anims):
    with zipfile.ZipFile(ap) as z:
        entries = [(i, z.read(i.filename)) for i in z.infolist()]
    with zipfile.ZipFile(ap, "w") as z:
        for i, data in entries:
            z.writestr(i, anims.get(i.filename, data))


def main():
    aars = [unpack(a) for a in sorted(glob.glob(f"{T}/aars/*.aar"))]
    macros = {}
    for a in aars:
        for f in glob.glob(f"{a}/res/values*/*.xml"):
            macros.update(re.findall(r"<macro name=\"([^\"]+)\">(.*?)</macro>", open(f).read(), flags=re.S))
    shutil.rmtree(f"{T}/aar-res", ignore_errors=True)
    res, packages = [], []
    for a in aars:
        pkg = re.search(r"package=\"([^\"]+)\"", open(f"{a}/AndroidManifest.xml").read()).group(1)
        if os.path.isdir(f"{a}/res"):
            dst = f"{T}/aar-res/{os.path.basename(a)}"
            copy_res(f"{a}/res", dst, macros)
            if os.path.isdir(dst):
                res += ["-S", dst]
                packages.append(pkg)
    shutil.rmtree(f"{T}/generated-sources/r", ignore_errors=True)
    os.makedirs(f"{T}/generated-sources/r")
    anims = lottie_anims()
    subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-S", f"{T}/main-res", *res,
                    "-I", FRAMEWORK, "-J", f"{T}/generated-sources/r", "-F", f"{T}/resources.ap_",
                    *(["-A", "src/main/assets"] if os.path.isdir("src/main/assets") else []),
                    "--extra-packages", ":".join(packages + OWN_PACKAGES)], check=True)
    put_anims(f"{T}/resources.ap_", anims)
    for r in glob.glob(f"{T}/generated-sources/r/**/R.java", recursive=True):
        add_lstar(r)
    os.makedirs(f"{T}/classes/com/android/tools", exist_ok=True)
    with open(f"{T}/classes/com/android/tools/test_config.properties", "w") as f:
        f.write(f"android_resource_apk={os.path.abspath(T)}/resources.ap_\n"
                f"android_merged_manifest={os.path.abspath(MANIFEST)}\n"
                f"android_merged_assets={os.path.abspath('src/main/assets')}\n"
                "android_custom_package=com.jalviza.arrow\n")


main()
