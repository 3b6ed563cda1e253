#!/usr/bin/env python3
"""Android part of the Maven build (run by exec-maven-plugin in generate-sources).

Maven cannot put AARs on a class path, so this unpacks each AAR that maven-dependency-plugin
copied into target/aars (main) and target/aars-test (test) onto target/classes or
target/test-classes, links the app's and the AARs' resources with Debian's aapt into R.java and
target/resources.ap_, writes each library's R class from its R.txt with the app's ids, and writes
Robolectric's test_config.properties.
"""
import os, re, shutil, subprocess, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
APP_PACKAGE = 'io.melrelia.zeplinmobile'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
GEN = os.path.join(T, 'generated-sources', 'r')
NEWER_QUALIFIER = re.compile(r'-v(3[0-9]|[4-9][0-9])$')


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                tmp = os.path.join(T, 'tmp.jar')
                with open(tmp, 'wb') as f:
                    f.write(z.read(name))
                with zipfile.ZipFile(tmp) as jar:
                    for entry in jar.namelist():
                        if not entry.endswith('/') and entry != 'META-INF/MANIFEST.MF':
                            jar.extract(entry, dest)
                os.remove(tmp)


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>', r'<item name="\1" type="fraction">\2</item>', text)
    return text


def extract_res(aar, name):
    """Copies an AAR's res folder, in a form aapt v1 reads, and returns (folder, package, R.txt)."""
    out = os.path.join(T, 'aar-res', name)
    shutil.rmtree(out, ignore_errors=True)
    package, rtxt, has_res = None, '', False
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry == 'AndroidManifest.xml':
                package = re.search(r'package="([^"]+)"', z.read(entry).decode()).group(1)
            elif entry == 'R.txt':
                rtxt = z.read(entry).decode()
            elif entry.startswith('res/') and not entry.endswith('/'):
                folder = entry.split('/')[1]
                if NEWER_QUALIFIER.search(folder):
                    continue
                data = z.read(entry)
                if entry.endswith('.xml'):
                    text = data.decode('utf-8')
                    if folder.startswith('values'):
                        text = fix_values(text)
                    else:
                        text = text.replace('"@id/', '"@+id/')
                    data = text.encode('utf-8')
                target = os.path.join(out, entry)
                os.makedirs(os.path.dirname(target), exist_ok=True)
                with open(target, 'wb') as f:
                    f.write(data)
                has_res = True
    fractions = set()
    for folder, _, files in os.walk(out):
        for name in files:
            with open(os.path.join(folder, name), 'rb') as f:
                fractions.update(re.findall(rb'<item name="([^"]+)" type="fraction">', f.read()))
    for folder, _, files in os.walk(out) if fractions else []:
        for name in files:
            path = os.path.join(folder, name)
            with open(path, 'rb') as f:
                data = f.read()
            for fraction in fractions:
                data = data.replace(b'@dimen/' + fraction + b'<', b'@fraction/' + fraction + b'<')
                data = data.replace(b'@dimen/' + fraction + b'"', b'@fraction/' + fraction + b'"')
            with open(path, 'wb') as f:
                f.write(data)
    return (os.path.join(out, 'res') if has_res else None), package, rtxt


def parse_symbols(text):
    symbols = {}
    for line in text.splitlines():
        parts = line.split(' ', 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def write_r(package, lib_symbols, app_symbols):
    classes = {}
    for (kind, name), (jtype, value) in lib_symbols.items():
        jtype, value = app_symbols.get((kind, name), (jtype, value))
        classes.setdefault(kind, []).append('    public static %s%s %s = %s;' % (
            'final ' if jtype == 'int' else '', jtype, name, value if jtype == 'int' else 'new int[]' + value))
    lines = ['package %s;' % package, '', 'public final class R {']
    for kind, fields in sorted(classes.items()):
        lines += ['  public static final class %s {' % kind] + sorted(fields) + ['  }']
    lines.append('}')
    path = os.path.join(GEN, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write('\n'.join(lines) + '\n')


def main():
    classes, test_classes = os.path.join(T, 'classes'), os.path.join(T, 'test-classes')
    main_aars = sorted(os.listdir(os.path.join(T, 'aars')))
    test_aars = [a for a in sorted(os.listdir(os.path.join(T, 'aars-test'))) if a not in main_aars]
    libraries, res_dirs = [], []
    for aar in main_aars:
        path = os.path.join(T, 'aars', aar)
        unpack_classes(path, classes)
        res, package, rtxt = extract_res(path, aar[:-4])
        if res:
            res_dirs.append(res)
        if package and rtxt and package != APP_PACKAGE:
            libraries.append((package, rtxt))
    for aar in test_aars:
        unpack_classes(os.path.join(T, 'aars-test', aar), test_classes)

    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    symbols_dir = os.path.join(T, 'r')
    os.makedirs(symbols_dir, exist_ok=True)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
               '-J', GEN, '--output-text-symbols', symbols_dir,
               '-F', os.path.join(T, 'resources.ap_'), '-S', os.path.join(ROOT, 'src/main/res')]
    for res in res_dirs:
        command += ['-S', res]
    subprocess.run(command, check=True)

    with open(os.path.join(symbols_dir, 'R.txt')) as f:
        app_symbols = parse_symbols(f.read())
    written = set()
    for package, rtxt in libraries:
        if package not in written:
            written.add(package)
            lib = parse_symbols(rtxt)
            # a library may name the same symbols as another of the same package: merge them
            for other_package, other in libraries:
                if other_package == package and other is not rtxt:
                    lib.update(parse_symbols(other))
            write_r(package, lib, app_symbols)

    # compiled here, not as a source root: the Kotlin compiler then resolves the libraries' nested
    # classes in target/classes reliably
    sources = [os.path.join(d, f) for d, _, fs in os.walk(GEN) for f in fs]
    subprocess.run(['javac', '--release', '17', '-nowarn', '-d', classes] + sources, check=True)

    config = os.path.join(test_classes, 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src/main/AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(T, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


if __name__ == '__main__':
    main()
