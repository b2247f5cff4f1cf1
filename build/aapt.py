#!/usr/bin/env python3
"""Makes R for the app and every library package, the resource table and the merged assets.

Run by Maven (generate-sources) as: aapt.py <target dir> <class path>. Each class-path jar with an .aar
beside it (see build/prepare.py) is an Android library: its res/, assets/ and package are taken.
Debian's aapt v1 against Debian's framework-res.apk (API 29) needs two rewrites in the extracted copies:
<id name="x"/> becomes <item name="x" type="id"/>, and android:lStar (API 31) becomes a plain
attribute android_lStar, which keeps the name R.styleable.ColorStateListItem_android_lStar.
Also writes com/android/tools/test_config.properties for Robolectric.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
PACKAGE = 'fr.gallalix.horairestrammontpellier'


def extract(aar, dest):
    if os.path.isdir(dest):
        return
    tmp = dest + '.tmp'
    shutil.rmtree(tmp, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        for n in z.namelist():
            if n.startswith(('res/', 'assets/')) or n in ('AndroidManifest.xml', 'R.txt'):
                z.extract(n, tmp)
    values = os.path.join(tmp, 'res')
    for d, _, files in os.walk(values):
        for f in files:
            if not f.endswith('.xml') or '/values' not in d:
                continue
            p = os.path.join(d, f)
            s = open(p, encoding='utf-8').read()
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', s)
            t = t.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
            if t != s:
                open(p, 'w', encoding='utf-8').write(t)
    os.rename(tmp, dest)


def main():
    target, classpath = sys.argv[1], sys.argv[2]
    libs = os.path.join(target, 'aar')
    os.makedirs(libs, exist_ok=True)
    res_dirs, packages = [], []
    assets = os.path.join(target, 'merged-assets')
    shutil.rmtree(assets, ignore_errors=True)
    os.makedirs(assets)
    for jar in classpath.split(os.pathsep):
        aar = jar[:-4] + '.aar'
        if not (jar.endswith('.jar') and os.path.exists(aar)):
            continue
        dest = os.path.join(libs, os.path.basename(jar)[:-4])
        extract(aar, dest)
        manifest = os.path.join(dest, 'AndroidManifest.xml')
        pkg = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
        rtxt = os.path.join(dest, 'R.txt')
        if os.path.isdir(os.path.join(dest, 'res')):
            res_dirs.append(os.path.join(dest, 'res'))
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0 and pkg not in packages:
            packages.append(pkg)
        if os.path.isdir(os.path.join(dest, 'assets')):
            shutil.copytree(os.path.join(dest, 'assets'), assets, dirs_exist_ok=True)
    main_assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(main_assets):
        shutil.copytree(main_assets, assets, dirs_exist_ok=True)
    r_src = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(r_src, ignore_errors=True)
    os.makedirs(r_src)
    apk = os.path.join(target, 'resources.ap_')
    manifest = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-I', FRAMEWORK,
           '-J', r_src, '-F', apk, '-A', assets, '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    for d in res_dirs:
        cmd += ['-S', d]
    if packages:
        cmd += ['--extra-packages', ':'.join(packages)]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.exit('aapt failed:\n' + r.stdout + r.stderr)
    conf = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(conf, exist_ok=True)
    with open(os.path.join(conf, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={manifest}\nandroid_merged_assets={assets}\n'
                f'android_resource_apk={apk}\nandroid_custom_package={PACKAGE}\n')


if __name__ == '__main__':
    main()
