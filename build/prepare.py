#!/usr/bin/env python3
"""Makes Android's AAR libraries usable by Maven; run before the first build and after a dependency change.

1. Installs the build extension local.build:aar-handler:1.0 in the local repository: it only declares an
   ArtifactHandler for type "aar" whose file is the .jar, put on the class path.
2. Asks Maven for the dependency tree (POMs only), then for each artifact with no .jar in the local
   repository: downloads its .aar and unzips classes.jar (and libs/*.jar) to <artifactId>-<version>.jar
   beside it; a multiplatform root that has neither gets an empty jar.
Maven then takes those jars as installed. build/aapt.py reads the .aar files' resources during the build.
"""
import io, os, re, subprocess, sys, urllib.request, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
REMOTE = os.environ.get('MAVEN_REMOTE', 'https://repo.maven.apache.org/maven2')
COMPONENTS = """<component-set><components><component>
<role>org.apache.maven.artifact.handler.ArtifactHandler</role><role-hint>aar</role-hint>
<implementation>org.apache.maven.artifact.handler.DefaultArtifactHandler</implementation>
<configuration><type>aar</type><extension>jar</extension><language>java</language>
<addedToClasspath>true</addedToClasspath></configuration>
</component></components></component-set>
"""


def local_repo():
    return os.environ.get('M2_REPO', os.path.expanduser('~/.m2/repository'))


def install_extension(repo):
    d = os.path.join(repo, 'local', 'build', 'aar-handler', '1.0')
    os.makedirs(d, exist_ok=True)
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, 'w') as z:
        z.writestr('META-INF/plexus/components.xml', COMPONENTS)
    with open(os.path.join(d, 'aar-handler-1.0.jar'), 'wb') as f:
        f.write(buf.getvalue())
    with open(os.path.join(d, 'aar-handler-1.0.pom'), 'w') as f:
        f.write('<project><modelVersion>4.0.0</modelVersion><groupId>local.build</groupId>'
                '<artifactId>aar-handler</artifactId><version>1.0</version></project>\n')


def fetch(url):
    try:
        with urllib.request.urlopen(url, timeout=120) as r:
            return r.read()
    except urllib.error.HTTPError as e:
        if e.code == 404:
            return None
        raise


def artifacts():
    out_file = os.path.join(ROOT, 'target', 'prepare-tree.txt')
    os.makedirs(os.path.dirname(out_file), exist_ok=True)
    cmd = ['mvn', '-B', '-q', '-f', os.path.join(ROOT, 'pom.xml'),
           'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree', '-DoutputFile=' + out_file]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.exit('dependency tree failed:\n' + r.stdout + r.stderr)
    found = set()
    for line in open(out_file):
        m = re.search(r'([\w.\-]+):([\w.\-]+):(\w+):(?:[\w.\-]+:)?([\w.\-]+):(compile|runtime|test|provided|system)', line)
        if m:
            found.add((m.group(1), m.group(2), m.group(4)))
    return sorted(found)


def prepare(repo, g, a, v):
    d = os.path.join(repo, *g.split('.'), a, v)
    jar = os.path.join(d, f'{a}-{v}.jar')
    if os.path.exists(jar):
        return
    base = f'{REMOTE}/{g.replace(".", "/")}/{a}/{v}/{a}-{v}'
    os.makedirs(d, exist_ok=True)
    data = fetch(base + '.jar')
    if data is not None:
        open(jar, 'wb').write(data)
        return
    aar = fetch(base + '.aar')
    out = io.BytesIO()
    with zipfile.ZipFile(out, 'w') as dst:
        if aar is not None:
            open(os.path.join(d, f'{a}-{v}.aar'), 'wb').write(aar)
            seen = set()
            with zipfile.ZipFile(io.BytesIO(aar)) as src:
                inner = [n for n in src.namelist() if n == 'classes.jar' or re.match(r'libs/[^/]+\.jar$', n)]
                for n in inner:
                    with zipfile.ZipFile(io.BytesIO(src.read(n))) as part:
                        for e in part.infolist():
                            if e.filename not in seen:
                                seen.add(e.filename)
                                dst.writestr(e, part.read(e))
    open(jar, 'wb').write(out.getvalue())
    print(f'prepared {g}:{a}:{v} ({"aar" if aar is not None else "empty"})')


def main():
    repo = local_repo()
    install_extension(repo)
    for g, a, v in artifacts():
        prepare(repo, g, a, v)
    print('AARs ready in', repo)


if __name__ == '__main__':
    main()
