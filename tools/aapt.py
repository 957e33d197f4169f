#!/usr/bin/env python3
"""Package the app's and every AAR's resources with Debian's aapt (Android 10):
target/resources.ap_ for Robolectric, R.java for every library package and the extra app
package(s) into target/generated-sources/r, and Robolectric's test_config.properties.
aapt 1 predates some of what AAPT2-built AARs hold, so each AAR's res is copied and mended:
  - qualifier dirs for API >= 30 (values-v31: system_accent colours, ...) are dropped;
  - android: attributes the API-29 framework lacks (android:lStar, ...) are dropped;
  - <macro> (AAPT2 only) is dropped and every @macro/x is replaced by its value;
  - <id name=x/> becomes <item type="id" name=x/>; "@id/x" becomes "@+id/x" (forward refs);
  - <dimen>30%</dimen> becomes <item type="dimen" format="fraction">;
  - android: attrs re-declared with a format in a styleable lose the format; repeated
    <attr> inside one <declare-styleable> is kept once."""
import os, re, shutil, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(root, 'target')
AARS, GEN, OUT = os.path.join(T, 'aars'), os.path.join(T, 'generated-sources', 'r'), os.path.join(T, 'aapt')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
APP_RES = os.path.join(root, 'src', 'main', 'res')
EXTRA_APP_PKGS = os.environ.get('EXTRA_APP_PKGS', 'com.mivifen.qualetra_android').split(':')
MAX_API = 29

def pkg_of(manifest):
    m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
    return m.group(1) if m else None

def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x0101[0-9a-f]{4} android:attr/(\w+)', out))

FW_ATTRS = framework_attrs()

def drop_new_android_attrs(text):
    """android:lStar & co. (API 30+) are unknown to the Android 10 framework-res.apk."""
    unknown = lambda n: n not in FW_ATTRS
    text = re.sub(r'<attr\s+name="android:(\w+)"\s*/>', lambda m: '' if unknown(m.group(1)) else m.group(0), text)
    text = re.sub(r'<item\s+name="android:(\w+)"\s*>.*?</item>', lambda m: '' if unknown(m.group(1)) else m.group(0), text, flags=re.S)
    return re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: '' if unknown(m.group(1)) else m.group(0), text)

def macros_of(res):
    """AAPT2 <macro name=x>value</macro> definitions of one AAR (aapt 1 has none)."""
    out = {}
    for q in os.listdir(res):
        if q.startswith('values'):
            for f in os.listdir(os.path.join(res, q)):
                t = open(os.path.join(res, q, f), encoding='utf-8').read()
                out.update({n: v.strip() for n, v in re.findall(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', t, flags=re.S)})
    return out

def mend_any(text, macros):
    for _ in range(5):   # macros may name macros
        text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    # aapt 1 does not resolve a forward @id/x to an @+id/x further down: declare it where used
    return drop_new_android_attrs(re.sub(r'"@id/', '"@+id/', text))

def mend_values(text):
    text = re.sub(r'<macro\b[^>]*?(/>|>.*?</macro>)', '', text, flags=re.S)
    # a <dimen> holding a fraction (30%)
    text = re.sub(r'<dimen\s+name="([^"]+)">\s*([\d.]+%p?)\s*</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    # android: attributes re-declared with a format inside a styleable
    text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    def dedupe(m):
        seen = set()
        def one(a):
            n = a.group(1)
            if n in seen:
                return ''
            seen.add(n); return a.group(0)
        body = re.sub(r'<attr\s+name="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', one, m.group(2), flags=re.S)
        return m.group(1) + body + m.group(3)
    return re.sub(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', dedupe, text, flags=re.S)

for d in (OUT, GEN):
    shutil.rmtree(d, ignore_errors=True); os.makedirs(d)
app_pkg = pkg_of(MANIFEST)
pkgs, res_args = set(EXTRA_APP_PKGS), []
for name in sorted(os.listdir(AARS)):
    aar = os.path.join(AARS, name)
    man = os.path.join(aar, 'AndroidManifest.xml')
    if os.path.exists(man) and pkg_of(man):
        pkgs.add(pkg_of(man))
    res = os.path.join(aar, 'res')
    if not os.path.isdir(res) or not os.listdir(res):
        continue
    dst = os.path.join(OUT, 'libres', name)
    macros = macros_of(res)
    for q in os.listdir(res):
        m = re.search(r'-v(\d+)(?:-|$)', q)
        if m and int(m.group(1)) > MAX_API:
            continue
        shutil.copytree(os.path.join(res, q), os.path.join(dst, q))
        for f in os.listdir(os.path.join(dst, q)):
            p = os.path.join(dst, q, f)
            if not f.endswith('.xml'):
                continue
            text = mend_any(open(p, encoding='utf-8').read(), macros)
            if q.startswith('values'):
                text = mend_values(text)
            open(p, 'w', encoding='utf-8').write(text)
    res_args += ['-S', dst]
pkgs.discard(app_pkg)
TMP_J = os.path.join(OUT, 'R-app')
os.makedirs(TMP_J)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch',
       '-M', MANIFEST, '-S', APP_RES, '-A', os.path.join(root, 'src', 'main', 'assets')] + res_args + [
       '-I', FRAMEWORK, '-J', TMP_J, '--output-text-symbols', OUT,
       '-F', os.path.join(T, 'resources.ap_')]
r = subprocess.run(cmd, capture_output=True, text=True)
errs = [l for l in r.stderr.splitlines() if 'warning' not in l.lower()]
if r.returncode != 0:
    sys.stderr.write('\n'.join(errs[:60]) + '\n'); sys.exit(1)
# R.java per package from aapt's full R.txt (final ids). The app's own R is hand-written in
# the sources; each library gets only the symbols of its own R.txt (as AGP does), which keeps
# javac fast; the extra app packages (EXTRA_APP_PKGS) get every symbol.
full = {}
for line in open(os.path.join(OUT, 'R.txt')):
    kind, typ, name, val = line.rstrip('\n').split(' ', 3)
    full[(typ, name)] = (kind, val)

def write_r(pkg, symbols):
    by_type = {}
    for typ, name in symbols:
        if (typ, name) in full:
            by_type.setdefault(typ, []).append(name)
        elif typ == 'styleable' and '_android_' in name and (typ, name.replace('_android_', '_', 1)) in full:
            # an android: attr dropped above (android:lStar): its index reads the library's own attr
            full[(typ, name)] = full[(typ, name.replace('_android_', '_', 1))]
            by_type.setdefault(typ, []).append(name)
    body = []
    for typ in sorted(by_type):
        body.append(f'  public static final class {typ} {{')
        for name in sorted(by_type[typ]):
            kind, val = full[(typ, name)]
            # non-final like AGP's library R; the extra app packages keep constants (switch cases)
            mod = 'public static final' if pkg in EXTRA_APP_PKGS else 'public static'
            body.append(f'    {mod} {kind} {name} = {val};')
        body.append('  }')
    d = os.path.join(GEN, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w').write(f'package {pkg};\n\npublic final class R {{\n' + '\n'.join(body) + '\n}\n')

lib_syms = {}
for name in sorted(os.listdir(AARS)):
    man, rtxt = os.path.join(AARS, name, 'AndroidManifest.xml'), os.path.join(AARS, name, 'R.txt')
    if os.path.exists(man) and pkg_of(man) and os.path.exists(rtxt):
        syms = lib_syms.setdefault(pkg_of(man), set())
        for line in open(rtxt):
            parts = line.split()
            if len(parts) >= 3:
                syms.add((parts[1], parts[2]))
for pkg, syms in lib_syms.items():
    if pkg != app_pkg:
        write_r(pkg, syms)
for pkg in EXTRA_APP_PKGS:
    write_r(pkg, full.keys())
cfg = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
os.makedirs(cfg, exist_ok=True)
open(os.path.join(cfg, 'test_config.properties'), 'w').write(
    f"android_resource_apk={os.path.join(T, 'resources.ap_')}\n"
    f"android_merged_manifest={MANIFEST}\n"
    f"android_custom_package={app_pkg}\n")
print(f'aapt: {len(res_args)//2} AAR res dirs, {len(lib_syms)} library R classes, extra app R: {EXTRA_APP_PKGS}')
