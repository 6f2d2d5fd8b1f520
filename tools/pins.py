#!/usr/bin/env python3
"""Dev-time: writes src/main/res/values/public.xml, pinning every resource that the first commit's
R.java files name and that the build defines (the app's R from the last aapt run) to their number.
Run it whenever a resource that those files name is added: it lets aapt run once without the pins."""
import os, re, subprocess, sys
FILES = ['com/welsavel/toolbar/R.java', 'com/dallaza/firstapp/widgets/R.java', 'androidx/viewpager/R.java', 'coil/base/R.java']

def fields(text):
    out, cur = {}, None
    for m in re.finditer(r'class (\w+)\s*\{|int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', text):
        if m.group(1):
            cur = m.group(1)
        elif cur != 'styleable':
            out.setdefault((cur, m.group(2)), int(m.group(3), 0))
    return out

if os.path.exists('src/main/res/values/public.xml'):
    os.remove('src/main/res/values/public.xml')
subprocess.run(['mvn', '-q', '-o', 'generate-sources'], check=True, stdout=subprocess.DEVNULL)
app = fields(open('target/generated-sources/r/com/dallaza/firstapp/R.java').read())
pins = {}
for f in FILES:
    for key, num in fields(open('src/main/java/' + f).read()).items():
        # aapt1 gives attr type 0x01 ("First type is not attr!"): attr and anim (0x01 in those files) stay unpinned
        if key in app and key not in pins and key[0] not in ('attr', 'anim'):
            pins[key] = num
import glob
styles = {}
for f in glob.glob('target/aar/*/res/values/*.xml') + glob.glob('src/main/res/values/*.xml'):
    for s in re.findall(r'<style name="([^"]+)"', open(f, encoding='utf-8').read()):
        styles[s.replace('.', '_')] = s
with open('src/main/res/values/public.xml', 'w') as o:
    o.write('<resources>\n  <!-- The numbers of the first commit\'s R.java files (tools/pins.py writes them). -->\n')
    for (t, n), v in sorted(pins.items(), key=lambda x: x[1]):
        if t == 'id':  # ids that only library layouts create must be defined here to be pinned
            o.write(f'  <item type="id" name="{n}"/>\n')
        o.write(f'  <public type="{t}" name="{styles.get(n, n) if t == "style" else n}" id="0x{v:08x}"/>\n')
    o.write('</resources>\n')
print(len(pins), 'pins', file=sys.stderr)
